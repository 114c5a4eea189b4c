/*
 * Base for riders: maps rider ids to names and short names, creates a rider by reflection from its
 * short name, and prices it from a CSV rate table named by resourcePath, which each subclass sets.
 * getRiderPremium treats the looked-up rate plus any large-sum rebate as a yearly rate per 1000 of
 * rider sum assured and splits it by payment mode. The abstract methods leave limits and
 * validation to each subclass.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.lib.Utilities;

import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

/**
 * An abstract class representing a rider
 * This class is inherited by listed riders such as TermRider etc
 *
 */
public abstract class Rider extends BaseRider{
	/**
	 * Classpath resource read by lookupPremium; this constructor leaves it null, so a subclass
	 * must assign it before pricing.
	 */
	protected String resourcePath;

	public static final int TERM_RIDER_ID = 1;
	public static final int PREMIUM_WAIVER_ID = 2;
	public static final int CRITICAL_ILLNESS_ID = 3;
	public static final int FEMALE_CRITICAL_ID = 4;
	public static final int CONGENITAL_DISABILITY_ID = 5;
	public static final int ACCIDENT_ID = 6;
	public static final int PREMIUM_WAIVER_CI_ID = 7;
	public static final int INCOME_BENEFIT_ID = 8;
	public static final int HOSPITAL_CASH_ID = 9;
	public static final int MAJOR_SURGICAL_ID = 10;
	
	public Rider(int riderId){
		super(riderId);
	}
	
	/**
	 * Ids outside the listed constants fall to the default branch and yield an empty string;
	 * getRiderShortName behaves the same way.
	 */
	public static String getRiderName(int riderId){
		String riderName = "";
		
		switch(riderId){
			case TERM_RIDER_ID:
				riderName = "Term Rider";
				break;
			case PREMIUM_WAIVER_ID:
				riderName = "Premium Waiver";
				break;
			case CRITICAL_ILLNESS_ID:
				riderName = "Critical Illness";
				break;
			case FEMALE_CRITICAL_ID:
				riderName = "Female Critical Illness";
				break; 
			case CONGENITAL_DISABILITY_ID:
				riderName = "Congenital Disb";
				break;
			case ACCIDENT_ID:
				riderName = "Accident Beneift";
				break;
			case PREMIUM_WAIVER_CI_ID:
				riderName = "CI Premium Waiver";
				break;
			case INCOME_BENEFIT_ID:
				riderName = "Income Benefit";
				break;
			case HOSPITAL_CASH_ID:
				riderName = "Hospital Cash";
				break;
			case MAJOR_SURGICAL_ID:
				riderName = "Major Surgical";
				break;
			default:
		}
		
		return riderName;
	}
	
	public static String getRiderShortName(int riderId){
		String riderShortName = "";
		
		switch(riderId){
			case TERM_RIDER_ID:
				riderShortName = "Term";
				break;
			case PREMIUM_WAIVER_ID:
				riderShortName = "PWB";
				break;
			case CRITICAL_ILLNESS_ID:
				riderShortName = "CI";
				break;
			case FEMALE_CRITICAL_ID:
				riderShortName = "FCI";
				break; 
			case CONGENITAL_DISABILITY_ID:
				riderShortName = "CD";
				break;
			case ACCIDENT_ID:
				riderShortName = "DAB";
				break;
			case PREMIUM_WAIVER_CI_ID:
				riderShortName = "CIPWB";
				break;
			case INCOME_BENEFIT_ID:
				riderShortName = "IB";
				break;
			case HOSPITAL_CASH_ID:
				riderShortName = "HCB";
				break;
			case MAJOR_SURGICAL_ID:
				riderShortName = "MSB";
				break;
			default:
		}
		
		return riderShortName;
	}
	
	/**
	 * Rows are rider id, age, term, ppt and rate. The stream is read one char at a time with CR
	 * and LF dropped, and each LF ends a row. That row is split and compared with this rider's id,
	 * the age the plan computes, and the rider's term and PPT. The first matching row's rate is
	 * returned; no match, or any exception, gives 0.0.
	 */
	protected double lookupPremium(PolicyDetail pd, 
			RiderDetail rd, Date dateOfValuation) {
		double ret = 0.0;
		InputStream is = null;
		
		try{
			// The plan class is named from the plan id, e.g. id 14 loads
			// com.solnobex.bimamitra.model.LICPlan14; here it is used only to compute the age.
			Class c = Class.forName("com.solnobex.bimamitra.model.LICPlan" + String.valueOf(pd.getPlanId()));
			Plan lp = (Plan) c.newInstance();
			PolicyMembers rpm = pd.getPolicyMembers();
			int riderage = lp.getAge(pd.getDOC(), rpm);
			
			//read csv here: rider id, age, term, ppt, premium rate
			char c2;
			String acv = "";
			is = this.getClass().getResourceAsStream(this.resourcePath);
			// read returns -1 at end of stream, and cast to char that equals (char) -1, so the
			// loop ends there.
			while ((c2 = (char) is.read()) != (char) -1) {
				if(c2 != (char)10 && c2!= (char)13){
					acv += c2;
				}
				if(c2 == 10)
				{
					String lines[] = Utilities.split(acv,",");
					int lriderid = Integer.parseInt(lines[0]);
					int lriderage = Integer.parseInt(lines[1]);
					int lriderterm = Integer.parseInt(lines[2]);
					int lriderppt = Integer.parseInt(lines[3]);
					double lpremiumrate = Double.parseDouble(lines[4]);
					if(lriderid == this.getRiderId() 
							&& 
						lriderage == riderage
							&&
						lriderterm == rd.getRiderTerm()
							&&
						lriderppt == rd.getRiderPPT()
						){
						ret = lpremiumrate;
						break;
					}else{
						// The buffer is cleared only after a non-matching row, so each row is
						// parsed on its own.
						acv = "";
					}
				}
			}
			//end read
		}catch(Exception e){
			MobileMitra.showException(e);
		}finally{
			try{
				if(is != null) is.close();
			}catch(Exception e){
			}
		}
		
		return ret;
	}
	
	/**
	 * Example: rate 1.5 plus rebate 0 with rider SA 200000 gives 300 a year. That becomes 25 for
	 * MLY, MLYECS or SSS, 75 for QLY and 150 for HLY; any other mode keeps the yearly figure.
	 */
	public double getRiderPremium(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation) {
		double premium;

		premium = this.lookupPremium(pd, riderDetail, dateOfValuation) + this.getLargeSumRebate(pd, riderDetail, dateOfValuation);
		premium = premium * riderDetail.getRiderSA() / 1000;
		
		if(pd.getMode() == Mode.MLY || pd.getMode() == Mode.MLYECS || pd.getMode() == Mode.SSS){
			premium = premium / 12;
		}else if(pd.getMode() == Mode.QLY){
			premium = premium / 4;
		}else if(pd.getMode() == Mode.HLY){
			premium = premium / 2;
		}
		
		return premium;
	}
	
	/**
	 * Adds nothing here; a subclass can override it to adjust the rate before it is scaled by SA.
	 */
	public double getLargeSumRebate(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation){
		return 0;
	}
	/**
	 * The short name picks the class, e.g. TERM_RIDER_ID gives Term and loads TermRider. An
	 * unknown id gives an empty name and so the abstract Rider class itself, whose instantiation
	 * throws; the exception is shown and null is returned.
	 */
	public static Rider getRider(int riderId){
		Rider ret = null;
		
		String riderShortName = Rider.getRiderShortName(riderId);

		try{
			Class c = Class.forName("com.solnobex.bimamitra.model." + riderShortName + "Rider");
			ret = (Rider) c.newInstance();
		}catch(Exception e){
			MobileMitra.showException(e);
		}
		
		return ret;
	}
	public abstract int getMaxRiderMaturityAge();
	public abstract int getMinRiderAge();
	public abstract int getMaxRiderAmount(PolicyDetail pd, Date dateOfValuation);
	public abstract int getMinRiderAmount();
	public abstract int getMaxRiderAgeAtEntry(PolicyDetail pd, Date dateOfValuation);
	public abstract int getMaxValidRiderTerm(PolicyDetail pd, Date dateOfValuation);
	public abstract int getMaxValidRiderTerm(int age, int term);
	public abstract int getMaxValidRiderPPT(PolicyDetail pd, Date dateOfValuation);
	public abstract int getMaxValidRiderPPT(int age, int term, int ppt);
	public abstract int isRiderSAValid(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation);
	public abstract int isRiderAgeValid(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation);
	public abstract int isRiderTermValid(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation);
	public abstract int isRiderPPTValid(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation);
	public abstract Vector isRiderDataValid(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation);
	public abstract boolean isRiderAllowed(PolicyDetail pd, Date dateOfValuation);
	public abstract boolean isRiderAllowed(int age, int term, int ppt);
}
