/*
 * Sets the limits for plan 88: entry age 18 to 50, terms 15 to 30, maturity age 70, and premiums
 * paid over the whole term. Sum under risk is twice SA.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan88 extends LICPlan{
	
	public LICPlan88(){
		super(88);
		remark="/res/BasicPremium88.csv";
	}
	
	public int getMaxAgeAtEntry() {
		return 50;	
	}

	protected final String getPlanName() {
		return "JMP";
	}

	protected final String getPlanCode() {
		return "ENP";
	}

	public int getMinAgeAtEntry() {
		return 18;
	}

	public int getMinTerm() {
		return 15;
	}

	public int getMaxTerm() {
		return 30;
	}
	public int getMaturityAge(){
		return 70;
	}
	public Vector getPPT(final int entryAge,final int propTerm,final Date proposalDate){
		final Vector pptVec = new Vector();
		pptVec.addElement(String.valueOf(propTerm));
		return pptVec;
	}
	public int getSUC(final PolicyDetail detail,final Date untilDate){
		return detail.getSA() << 1;
	}
	/**
	 * Returns 245 without members, 261 when the primary holder's actual age is under 18, and 259
	 * when the entry age is not in the allowed list.
	 */
	public int isAgeValid(final PolicyDetail detail){
		int errCode=0; //success
		if(detail.getPolicyMembers().size()==0){
			errCode = 245;
		}else{
			final int primaryHolderAge = getAge(false,detail.getPolicyMembers().getPrimaryHolderDOB(), detail.getDOC());
			if(primaryHolderAge < 18){
				errCode=261;
			} else {
				int entryAge = this.getAge(detail.getDOC(),detail.getPolicyMembers());
				final Vector ageVec = this.getAge();
				if (ageVec.indexOf(String.valueOf(entryAge))< 0){
					errCode = 259;
				}
			}
		}
		return errCode;
	}
}
