/*
 * Sets the term rider's limits and pricing: entry from age 18 to 50, cover ending by age 60, and
 * rider sum assured from 100000 up to the smaller of the base sum assured and 2500000. Each
 * isRider...Valid check returns 0 when it passes, or a numeric code when it fails.
 * isRiderDataValid collects the non-zero codes, and isRiderAllowed(pd, ...) builds a trial
 * RiderDetail from the maximum term, PPT and amount, accepting it only if that list comes back
 * empty. Premiums come from Rider's CSV lookup, and plan 162 uses its own table.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class TermRider extends Rider{
	public TermRider(){
		super(Rider.TERM_RIDER_ID);
		this.resourcePath = "/res/RiderPremium.csv";
	}
	
	public int getMaxRiderMaturityAge(){
		return 60;
	}
	
	public int getMinRiderAge(){
		return 18;
	}
	
	public int getMaxRiderAmount(PolicyDetail pd, Date dateOfValuation){
		return Math.min(pd.getSA(), 25 * 100000);
	}
	
	public int getMinRiderAmount(){
		return 1 * 100000;
	}
	
	public int getMaxRiderAgeAtEntry(PolicyDetail pd, Date dateOfValuation) {
		return 50;
	}
	
	/**
	 * Returns the policy term itself, or 0 for not allowed. For example, age 30 with term 25 ends
	 * at 55 and gives 25, while age 40 with term 25 ends at 65 and gives 0.
	 */
	public int getMaxValidRiderTerm(PolicyDetail pd, Date dateOfValuation) {
		Plan lp = Plan.getPlan(pd.getPlanId());
		int age = lp.getAge(pd.getDOC(), pd.getPolicyMembers());
		if(age < this.getMinRiderAge()){
			return 0;
		}
		if(age + pd.getTerm() > this.getMaxRiderMaturityAge()){
			return 0;
		}
		return pd.getTerm();
	}
	
	public int getMaxValidRiderTerm(int age, int term) {
		if(age < this.getMinRiderAge()){
			return 0;
		}
		if(age + term > this.getMaxRiderMaturityAge()){
			return 0;
		}
		return term;
	}
	
	/**
	 * Unlike the term check, this applies no minimum age, only the maturity-age limit.
	 */
	public int getMaxValidRiderPPT(PolicyDetail pd, Date dateOfValuation) {
		Plan lp = Plan.getPlan(pd.getPlanId());
		int age = lp.getAge(pd.getDOC(), pd.getPolicyMembers());
		if(age + pd.getTerm() > this.getMaxRiderMaturityAge()){
			return 0;
		}
		return pd.getPPT();
	}
	
	public int getMaxValidRiderPPT(int age, int term, int ppt) {
		if(age + term > this.getMaxRiderMaturityAge()){
			return 0;
		}
		return ppt;
	}
	
	/**
	 * The checks run in order and the first failure sets the code: rider SA below 100000, rider SA
	 * above 2500000, base SA below 100000, then rider SA above base SA.
	 */
	public int isRiderSAValid(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation) {
		int ret = 0;
		if(riderDetail.getRiderSA() < 100000){
			ret = 44;
		}else if(riderDetail.getRiderSA() > 25 * 100000){
			ret = 45;
		}else if(pd.getSA() < 100000){
			ret = 47;
		}else if(riderDetail.getRiderSA() > pd.getSA()){
			ret = 81;
		}
		
		return ret;
	}
	
	/**
	 * The age is taken from the primary holder's DOB at the commencement date.
	 */
	public int isRiderAgeValid(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation) {
		int ret = 0;
		Plan.getPlan(pd.getPlanId());
		PolicyMembers rpm = pd.getPolicyMembers();
		int ageNearest = BasePlan.getAge(false, rpm.getPrimaryHolderDOB(), pd.getDOC());
		
		if(ageNearest < 18){
			ret = 52;
		}else if(ageNearest > this.getMaxRiderAgeAtEntry(pd, dateOfValuation)){
			ret = 53;
		}
		return ret;
	}
	
	/**
	 * The mode checks below can overwrite 84. In regular modes with rider PPT below term, the PPT
	 * must be 15, 20, 25 or the term minus 3: term 21 with PPT 18 passes, while PPT 16 gives 82.
	 * Otherwise the term must lie from 10 to 35. In other modes a term of 1 to 9 gives 48, above
	 * 35 gives 49, and 0 passes.
	 */
	public int isRiderTermValid(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation) {
		int ret = 0;
		
		if(pd.getTerm() != riderDetail.getRiderTerm() && pd.getPPT() != riderDetail.getRiderPPT()){
			ret = 84;
		}
		
		if(pd.getMode() == Mode.YLY || pd.getMode() == Mode.HLY || pd.getMode() == Mode.QLY || pd.getMode() == Mode.MLY || pd.getMode() == Mode.SSS || pd.getMode() == Mode.MLYECS){
			if(riderDetail.getRiderPPT() < riderDetail.getRiderTerm()){
				if(riderDetail.getRiderPPT() != 15 && riderDetail.getRiderPPT() != 20 && riderDetail.getRiderPPT() != 25 && riderDetail.getRiderTerm() - 3 != riderDetail.getRiderPPT()){
					ret = 82;
				}
			}else if(riderDetail.getRiderTerm() < 10 || riderDetail.getRiderTerm() > 35){
				ret = 82;
			}
		}else{
			if(riderDetail.getRiderTerm() > 0 && riderDetail.getRiderTerm() < 10){
				ret = 48;
			}else if(riderDetail.getRiderTerm() > 35){
				ret = 49;
			}
		}
		
		return ret;
	}
	
	public int isRiderPPTValid(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation) {
		int ret = 0;
		if(riderDetail.getRiderPPT() > pd.getPPT()){
			ret = 84;
		}
		return ret;
	}
	
	/**
	 * Codes are added as strings in the order age, term, PPT, SA; an empty vector means every
	 * check passed.
	 */
	public Vector isRiderDataValid(PolicyDetail pd, RiderDetail riderDetail, Date dateOfValuation){
		Vector vReturn = new Vector();
		
		int ageValid = this.isRiderAgeValid(pd, riderDetail, dateOfValuation);
		if(ageValid > 0){
			vReturn.addElement(String.valueOf(ageValid));
		}
		
		int termValid = this.isRiderTermValid(pd, riderDetail, dateOfValuation);
		if(termValid > 0){
			vReturn.addElement(String.valueOf(termValid));
		}
		
		int pptValid = this.isRiderPPTValid(pd, riderDetail, dateOfValuation);
		if(pptValid > 0){
			vReturn.addElement(String.valueOf(pptValid));
		}
		
		int saValid = this.isRiderSAValid(pd, riderDetail, dateOfValuation);
		if(saValid > 0){
			vReturn.addElement(String.valueOf(saValid));
		}
		
		return vReturn;
	}

	public boolean isRiderAllowed(int age, int term, int ppt) {
		int maxValidRiderTerm = this.getMaxValidRiderTerm(age, term);
		if(maxValidRiderTerm == 0) return false;
		
		int maxValidRiderPPT = this.getMaxValidRiderPPT(age, term, ppt);
		if(maxValidRiderPPT == 0) return false;
		
		return true;
	}

	/**
	 * Every limit here is taken at the commencement date rather than at dateOfValuation.
	 */
	public boolean isRiderAllowed(PolicyDetail pd, Date dateOfValuation) {
		int maxValidRiderTerm = this.getMaxValidRiderTerm(pd, pd.getDOC());
		if(maxValidRiderTerm == 0) return false;
		
		int maxValidRiderPPT = this.getMaxValidRiderPPT(pd, pd.getDOC());
		if(maxValidRiderPPT == 0) return false;
		
		float maxRiderAmount = this.getMaxRiderAmount(pd, pd.getDOC());
		if(maxRiderAmount == 0) return false;

		Vector isRiderDataValid = this.isRiderDataValid(pd, 
				new RiderDetail(this.getRiderId(), maxValidRiderTerm, maxValidRiderPPT, maxRiderAmount, 0), 
				pd.getDOC());
		if(isRiderDataValid.size() > 0) return false;
		
		return true;
	}
	
	/**
	 * Final, and it sets resourcePath on every call before delegating, so the table follows the
	 * policy's plan rather than the constructor's default.
	 */
	protected final double lookupPremium(PolicyDetail pd, 
			RiderDetail rd, Date dateOfValuation) {
		if(pd.getPlanId() == 162){
			this.resourcePath = "/res/TermRiderPremium162.csv";	
		}else{
			this.resourcePath = "/res/RiderPremium.csv";
		}
		return super.lookupPremium(pd, rd, dateOfValuation);
	}
}
