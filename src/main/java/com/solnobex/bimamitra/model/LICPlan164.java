/*
 * Describes a plan with entry ages 18 to 55 and terms 5 to 25, paid either as a single premium or
 * over the full term. The SA must lie between 500000 and 2400000 in steps of 100000. It pays
 * nothing at maturity: the return summary, IRR and survival benefit all report zero. Only mode Y
 * earns a mode rebate.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan164 extends LICPlan{

	public LICPlan164() {
		super(164);
		this.remark = "/res/BasicPremium164.csv";
	}

	@Override
	protected final String getPlanName() {
		return null;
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
		return 55;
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
		return 65;
	}

	@Override
	public Vector getPPT(int entryAge, int term, Date doc) {
		Vector<String> ppt = new Vector<String>(); 
		
		ppt.addElement(String.valueOf(1));
		// For example, term 12 offers "1" and "12".
		ppt.addElement(String.valueOf(term));
		
		return ppt;
	}
	@Override
	public int isSAValid(PolicyDetail pd){
		int retVal = 0;
		// The range is checked first, then the step. When both fail, 69 from the later step check
		// wins.
		if(pd.getSA() < 500000)
			retVal = 10;
		else if(pd.getSA() > 2400000)
			retVal = 129;
		
		double nnn = pd.getSA()/100000;
		if(nnn * 100000 != pd.getSA())
			retVal = 69;
		return retVal;
	}
	@Override
	public int isAgeValid(PolicyDetail policy){
		// The inherited checks run first. The primary holder's age at commencement is checked only
		// when they pass, giving 261 for a holder under 18.
		int retVal = super.isAgeValid(policy);
		if(retVal == 0){
			int iAge = BasePlan.getAge(false, policy.getPolicyMembers().getPrimaryHolderDOB(), 
											 				 policy.getDOC());
			if(iAge < 18)
				retVal = 261;
		}
		return retVal;
	}
	@Override
	public double modeRebate(PolicyDetail pd){
		double rebatePercentage = 0;
		switch(pd.getMode()){
		case 'Y' : rebatePercentage =  -0.01; break;
		}
		return rebatePercentage;
	}
	@Override
	public double largeSARebate(PolicyDetail policy, Date d){
		return 0.0;
	}
	
	@Override
	public String getReturnSummary(PolicyDetail policy, boolean showIrr){
        StringBuffer ret = new StringBuffer();
        ret.append("Mat Amt : 0");
        return ret.toString();
	}
	@Override 
	public double getIRR(PolicyDetail policy, Date forDate){
		return 0;
	}
	@Override
	public int getSurvivalBenefit(PolicyDetail policy, Date forDate){
		return 0;
	}
}
