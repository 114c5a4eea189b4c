/*
 * Describes the JMT plan: entry ages 18 to 50, terms 15 to 30 and maturity by age 70. The
 * premium-paying term always equals the term, and the SUC figure is three times the sum assured.
 * Age validation first needs at least one member, then a primary holder aged 18 or more at
 * commencement, then a plan age found in the inherited age list.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan133 extends LICPlan{

	public LICPlan133() {
		super(133);
		remark = "/res/BasicPremium133.csv";
	}

	@Override
	protected final String getPlanName() {
		return "JMT";
	}

	@Override
	protected final String getPlanCode() {
		return "ENP";
	}

	@Override
	public int getMinAgeAtEntry() {
		return 18;
	}
	@Override
	public int getMaxAgeAtEntry() {
		return 50;
	}
	@Override
	public int getMinTerm() {
		return 15;
	}
	@Override
	public int getMaxTerm() {
		return 30;
	}
	@Override
	public int getMaturityAge(){
		return 70;
	}
	
	@Override
	public Vector getPPT(int entryAge, int term, Date doc) {
		// The only choice offered is the term itself, so a 20 year term yields just "20".
		Vector<String> ppt = new Vector<String>();
		ppt.addElement(String.valueOf(term));
		return ppt;
	}
	
	@Override
	public int getSUC(PolicyDetail policy, Date fup) {
		// An SA of 200000 gives 600000.
		return policy.getSA()*3;
	}
	
	@Override
	public int isAgeValid(PolicyDetail policy){
		// No members returns 245 at once, before either age check can give 261 or 259.
		int retVal = 0;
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
}
