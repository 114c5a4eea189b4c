/*
 * Sets the limits for plan 91: entry age 18 to 50, terms 12 to 30, maturity age 70, premiums over
 * the whole term, and an SA ceiling added to the parent's checks.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan91 extends LICPlan{
	public LICPlan91(){
		super(91);
		
		remark="/res/BasicPremium91.csv";
	}
	
	public int getMaxAgeAtEntry() {
		return 50;	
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
		return 12;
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
	/**
	 * Uses the same codes as the other single-life plans: 245 without members, 261 for a primary
	 * holder under 18 by actual age, and 259 for an entry age outside the allowed list.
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
	
	
	/**
	 * The 1000000 ceiling (code 39) is tested only when the parent's validateSumAssured passed, so
	 * a parent error is returned as it stands.
	 */
	public int isSAValid(final PolicyDetail detail){
		int errCode = validateSumAssured(detail);
		if(errCode == 0){
			if (detail.getSA() > 1000000){
				errCode = 39;
			}
		}
		return errCode;
		
	}
}
