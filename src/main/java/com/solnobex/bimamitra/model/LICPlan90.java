/*
 * Sets the limits for plan 90: entry age 18 to 60, terms 5 to 25, maturity age 70, and premiums
 * paid over the whole term.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan90 extends LICPlan{
	
	public LICPlan90(){
		super(90);
		remark="/res/BasicPremium90.csv";
	}
	
	public int getMaxAgeAtEntry() {
		return 60;	
	}

	protected final String getPlanName() {
		return "ENP";
	}

	protected final String getPlanCode() {
		return "ENP";
	}

	public int getMinAgeAtEntry() {
		return 18;
	}

	public int getMinTerm() {
		return 5;
	}

	public int getMaxTerm() {
		return 25;
	}
	public int getMaturityAge(){
		return 70;
	}
	public Vector getPPT(final int entryAge,final int propTerm,final Date proposalDate){
		final Vector pptVec = new Vector();
		pptVec.addElement(String.valueOf(propTerm));
		return pptVec;
	}
	/**
	 * Returns 0 when valid, 245 without members, 261 when the primary holder's actual age is under
	 * 18, and 259 when the entry age is missing from the allowed list.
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
