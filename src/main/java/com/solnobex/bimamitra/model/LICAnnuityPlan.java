/*
 * Turns a purchase amount into a periodic annuity for annuity plans, using a per-1000 rate from a
 * bundled CSV keyed by entry age, annuity option and annuity mode. getAnnuity adds the premium as
 * of a date to the GA, bonus and FAB amounts computed at the maturity date. It then gets the rate
 * from lookupBasicPremium, adds the rebate hook, scales by the purchase amount and splits the
 * result by mode. getAnnuityMode and getAnnuityOption build the display-name lists used to pick a
 * mode and an option.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.lib.Utilities;

import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public abstract class LICAnnuityPlan extends LICPlan{

	public LICAnnuityPlan(int p) {
		
		super(p);
	}
	/**
	 * Term and PPT are both mandatory inputs for annuity plans built on this class.
	 */
	public boolean isTermRequired(){
		return true;
	}
	public boolean isPPTRequired(){
		return true;
	}
	/**
	 * Returns a new Vector of mode display names in the order YLY, HLY, QLY, MLY.
	 */
	public Vector getAnnuityMode() {
		Vector x = new Vector();
		x.addElement(AnnuityMode.getAnnuityModeName(AnnuityMode.YLY));
		x.addElement(AnnuityMode.getAnnuityModeName(AnnuityMode.HLY));
		x.addElement(AnnuityMode.getAnnuityModeName(AnnuityMode.QLY));
		x.addElement(AnnuityMode.getAnnuityModeName(AnnuityMode.MLY));
	
		return x;
	}
	
	// this method should return 0 in this class
	// let it be overridden in specific plan, if require specific rebate
	public double getAnnuityLargeSumRebate(int sumAssured, int annuitmode, char option){
		double x = 0.0;
		return x;
	}
	
	/**
	 * Returns a new Vector of the ten option display names, from annuity for life through annuity
	 * to spouse 100 with RPP.
	 */
	public Vector getAnnuityOption() {
		Vector x = new Vector();
		x.addElement(AnnuityOption.getAnnuityOptionName(AnnuityOption.AnnuityForLife));
		x.addElement(AnnuityOption.getAnnuityOptionName(AnnuityOption.GuaranteedFor5));
		x.addElement(AnnuityOption.getAnnuityOptionName(AnnuityOption.GuaranteedFor10));
		x.addElement(AnnuityOption.getAnnuityOptionName(AnnuityOption.GuaranteedFor15));
		x.addElement(AnnuityOption.getAnnuityOptionName(AnnuityOption.GuaranteedFor20));
		x.addElement(AnnuityOption.getAnnuityOptionName(AnnuityOption.Increasing3Percent));
		x.addElement(AnnuityOption.getAnnuityOptionName(AnnuityOption.AnnuityToSpouse50));
		x.addElement(AnnuityOption.getAnnuityOptionName(AnnuityOption.AnnuityToSpouse100));
		x.addElement(AnnuityOption.getAnnuityOptionName(AnnuityOption.ReturnOfPurchasePrice));
		x.addElement(AnnuityOption.getAnnuityOptionName(AnnuityOption.AnnuityToSpouse100WithRPP));
	
		return x;
	}
	
	/**
	 * Returns 0 when the purchase amount is not positive or no rate is found. Example: a rate of
	 * 80 per 1000 on a purchase amount of 500000 gives 40000 a year, which becomes 20000 per
	 * instalment for HLY and 3333 for MLY after rounding.
	 */
	public double getAnnuity(PolicyDetail det , Date asOnDate) {
		double annuity = 0;
		double ga = getGAAmount(det, getMaturityDate(det));
		double gsb = getBonusAmount(det, getMaturityDate(det));
		double fab = getFABAmount(det, getMaturityDate(det));
		
		// Purchase amount: premium plus GA, bonus and FAB at maturity
		double source = getPremium(det, asOnDate);
		source += ga;
		source += gsb;
		source += fab;
		if(source > 0){
			
			double bprem = 0;
			int aae = getAge(det.getDOC(), det.getPolicyMembers()); // Age at entry
			bprem = lookupBasicPremium( aae ,det.getAnnuityOption(), det.getAnnuityMode());
			if(bprem > 0){
				// The rebate is added to the per-1000 rate before scaling, so a plan that
				// overrides it must return a value in the same per-1000 units.
				bprem += getAnnuityLargeSumRebate(det.getSA(),  det.getTerm() , det.getAnnuityMode());
				annuity =  (bprem/1000) * source;
				// The table rate is taken as yearly; the other modes divide the yearly annuity by
				// the number of instalments per year before rounding, and a mode outside these
				// four leaves the yearly figure unrounded.
				if(det.getAnnuityMode() == AnnuityMode.YLY ){
					annuity = Utilities.round(annuity,0);
				}else if(det.getAnnuityMode() == AnnuityMode.HLY ){
					annuity = Utilities.round(annuity/2, 0);
				}else if(det.getAnnuityMode() == AnnuityMode.QLY ){
					annuity = Utilities.round(annuity/4, 0);
				}else if(det.getAnnuityMode() == AnnuityMode.MLY ){
					annuity = Utilities.round(annuity/12, 0);
				}
			}
		}
		return annuity;
	}

	/**
	 * Scans the CSV, whose lines read age,option,mode,rate, and returns the rate of the first line
	 * that matches all three keys. It returns 0 when no line matches or the read fails, in which
	 * case the exception goes to MobileMitra.showException.
	 */
	private double lookupBasicPremium(int aae, int annuityOption, char annuitymode) {
		double premium = 0;
		String key = String.valueOf(aae) + ","  + String.valueOf(annuityOption) + "," + annuitymode;
		Hashtable h = new Hashtable();
		if(h.get(key) != null){
			premium = Double.parseDouble( (String)h.get(key));
		}else{
			StringBuffer linebuf = new StringBuffer();
			InputStream is = null;
			try{
				try{
					is = getClass().getResourceAsStream("/res/AnnuityBasicPremium.csv");
					byte[] b = Utilities.readAll(is);
					int i = 0;
					char bitem = 0;
					String temp[];
					AnnuityPremium pr = new AnnuityPremium();
					for(i = 0; i < b.length; i++){
						bitem = (char)b[i];
						// CR and LF are kept out of the buffer so CRLF and LF files parse alike; a
						// line is only parsed when its LF arrives, so a last line with no trailing
						// newline is never checked.
						if (bitem != '\n' && bitem != '\r')
							linebuf.append(bitem);
			
						if(bitem == '\n'){
							temp = Utilities.split(linebuf.toString(),",");
							pr.age = Integer.parseInt(temp[0]);
							pr.annuityOption = Integer.parseInt(temp[1]);
							// Only the first character of the mode column is compared with
							// annuitymode.
							pr.annuityMode = temp[2].charAt(0);
							pr.amount = Double.parseDouble(temp[3]);
							// The buffer is cleared before the match test so that the next line
							// always starts empty.
							linebuf.delete(0, linebuf.length());
							if(pr.age ==  aae && pr.annuityOption ==  annuityOption && pr.annuityMode ==  annuitymode){
								premium = pr.amount;
								h.put(String.valueOf(aae) + "," + String.valueOf(annuityOption) + "," + annuitymode
									, String.valueOf(pr.amount));
								break;
							}
						}
					}
				}finally{
					// The stream is closed in finally, so it is also released after the break on a
					// match or a parse exception.
					is.close();
				}
			}catch(Exception e){
				MobileMitra.showException(e);
			}
		}
		return premium;
	}
	
}
