/*
 * Describes the JS1 plan. Terms are fixed at 5, 10, 15, 20 or 25 years, each with its own set of
 * premium-paying terms, and the SA must be at least 500000 in steps of 100000. Benefits are split
 * by duration: guaranteed additions at 50 per thousand SA for each of the first five years, then
 * bonus at the JS1 rate for the term for each later year. Loyalty can be based on SA or on
 * premium.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan162 extends LICPlan {

	public LICPlan162() {
		super(162);
		remark = "/res/BasicPremium162.csv";
	}

	@Override
	protected final String getPlanName() {
		return "JS1";
	}

	@Override
	protected final String getPlanCode() {
		return null;
	}
	@Override
	public int getMinAgeAtEntry() {
		return 18;
	}
	@Override
	public int getMaxAgeAtEntry() {
		return 65;
	}
	@Override
	public int getMinTerm() {
		return 5;
	}
	@Override
	public int getMaxTerm() {
		return 25;
	}
	@Override
	public int getMaturityAge(){
		return 75;
	}
	@Override
	public Vector getPPT(int entryAge, int term, Date doc) {
		Vector<String> ppt = new Vector<String>();  
		// Longer terms offer more choices. Any term outside the five listed returns an empty
		// vector, so the term must come from getTerm.
		if (term==5) {
			ppt.addElement("1");
			ppt.addElement("2");
			ppt.addElement("3");
		} else if (term==10) {
			ppt.addElement("1");
			ppt.addElement("2");
			ppt.addElement("3");
			ppt.addElement("4");
			ppt.addElement("6");
		} else if (term==15) {
			ppt.addElement("1");
			ppt.addElement("2");
			ppt.addElement("3");
			ppt.addElement("4");
			ppt.addElement("6");
			ppt.addElement("8");
			ppt.addElement("10");
		} else if (term==20) {
			ppt.addElement("1");
			ppt.addElement("2");
			ppt.addElement("3");
			ppt.addElement("4");
			ppt.addElement("6");
			ppt.addElement("8");
			ppt.addElement("10");
			ppt.addElement("12");
		} else if (term==25) {
			ppt.addElement("1");
			ppt.addElement("2");
			ppt.addElement("3");
			ppt.addElement("4");
			ppt.addElement("6");
			ppt.addElement("8");
			ppt.addElement("10");
			ppt.addElement("12");
			ppt.addElement("16");
		}

		return ppt;
	}
	@Override
	public int isAgeValid(PolicyDetail policy){
		int retVal = 0;
		// No members returns 245 at once. Otherwise a primary holder under 18 at commencement
		// gives 261, and failing that the plan age must appear in getAge(), or the result is 259.
		if(policy.getPolicyMembers().size() == 0) 
			return 245;
		
		if(BasePlan.getAge(false, policy.getPolicyMembers().getPrimaryHolderDOB(), 
													  policy.getDOC()) < 18){
			retVal = 261;
		}else{
			int age = getAge(policy.getDOC(),policy.getPolicyMembers());

			Vector<String> vAge = getAge();
			if(vAge.indexOf(String.valueOf(age)) < 0){
				retVal = 259;
			}
		}
		return retVal;
	}
	@Override
	public Vector getTerm(int entryAge, int ppt, Date doc) {
		Vector<String> terms = new Vector<String>();
		
		terms.addElement("5");  
		terms.addElement("10"); 
		terms.addElement("15"); 
		terms.addElement("20"); 
		terms.addElement("25"); 
		return terms;
	}
	@Override
	public int isSAValid(PolicyDetail pd){
		int retVal = 0;
		// Both checks always run, so an SA that is below the minimum and off the 100000 step
		// reports 69, not 10.
		if(pd.getSA() < 500000)
			retVal = 10;
		
		double nnn = pd.getSA()/100000;
		if(nnn * 100000 != pd.getSA())
			retVal = 69;
		
		return retVal;
	}
	@Override
	public double modeRebate(PolicyDetail pd){
		double rebatePercentage = 0;
		switch(pd.getMode()){
		case 'H' : rebatePercentage =  -0.01; break;
		case 'Y' : rebatePercentage =  -0.02; break;
		case 'M' : rebatePercentage =  0.05;  break;
		}
		return rebatePercentage;
	}
	@Override
	public double largeSARebate(PolicyDetail pd, Date d){
		double rebate = 0.0;
		// Only an SA of 5000000 or more gets a rebate: -2.0 for single premium and -0.5 for every
		// other mode.
		if(pd.getSA() >= 5000000){
			if(pd.getMode() == Mode.SINGLE)
				rebate = -2.0;
			else
				rebate = -0.5;
		}
		return rebate;
	}
	
	public int getGARate(PolicyDetail pd){
		return 50;
	}
	// guaranteed addition accrues for the first five years only
	public int getGAAmount(PolicyDetail pd, Date fup){
		// This holds the years elapsed since commencement, not an age.
		int iEntryAge = Utilities.getAgeAtDate(pd.getDOC(), fup);
		// For example, 8 years elapsed on SA 1000000 gives 50/1000 × 5 × 1000000 = 250000.
		iEntryAge = Math.min(iEntryAge, 5);
		int iBens = (int)Utilities.round(getGARate(pd)/1000.0*iEntryAge*pd.getSA(), 0);
		return iBens;
	}
	
	// bonus accrues from the sixth year onwards
	public int getBonusAmount(PolicyDetail pd, Date fup){
		int iEntryAge = Utilities.getAgeAtDate(pd.getDOC(), fup);
		// This counts the years after the fifth: 8 years elapsed gives 3, and any date within the
		// first five years gives 0.
		iEntryAge = Math.max(0, iEntryAge-5);
		int iBens = (int)Utilities.round(Bonus.getBonusRate("JS1", pd.getTerm())*iEntryAge/1000.0*pd.getSA(), 0);
		return iBens;
	}
	
	@Override
	public Vector getLoyaltyApplicable(){
		Vector<String> loyaltyApp = new Vector<String>();
		loyaltyApp.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_SA));
		loyaltyApp.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_PREMIUM));
		return loyaltyApp;
	}
}
