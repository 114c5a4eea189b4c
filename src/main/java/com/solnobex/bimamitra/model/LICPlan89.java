/*
 * Plan 89 covers two lives, with the same term and age limits as plan 88 and sum under risk equal
 * to SA. Its getAge override turns the two holders' ages into one equivalent entry age, which
 * isAgeValid then checks.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan89 extends LICPlan{
	
	public LICPlan89(){
		super(89);
		remark="/res/BasicPremium89.csv";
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
		return detail.getSA();
	}
	/**
	 * Returns 0 when members are null or empty. Both ages use this plan's nearest-birthday
	 * setting, and the younger age gets a loading by age gap. For example, ages 30 and 36 differ
	 * by 6, load 3 and give 33; a gap of 30 or more adds 24.
	 */
	public int getAge(final Date forDate,final PolicyMembers policyMembers){
		int entryAge = 0;
		if(policyMembers != null && 
				policyMembers.size() > 0){
			final Date phDob = policyMembers.getPrimaryHolderDOB();
			final int primaryAgeAtdoc = BasePlan.getAge(this.nearBirthday,phDob, forDate);
			final Date jdob = policyMembers.getJointHolderDOB();
			final int jointAgeAtdoc = BasePlan.getAge(this.nearBirthday,jdob,forDate);
			final int minAge = Math.min(primaryAgeAtdoc, jointAgeAtdoc);
			final int maxAge = Math.max(primaryAgeAtdoc, jointAgeAtdoc);
			int ageDiff = maxAge - minAge;
			//Equivalent age is the younger age plus a loading for the age difference
			int equivalentAge=0;
			if(ageDiff ==0)  equivalentAge=0;
			else if(ageDiff ==1) equivalentAge=1;
			else if(ageDiff ==2) equivalentAge=1;
			else if(ageDiff ==3) equivalentAge=2;
			else if(ageDiff ==4) equivalentAge=2;
			else if(ageDiff ==5) equivalentAge=3;
			else if(ageDiff ==6) equivalentAge=3;
			else if(ageDiff ==7) equivalentAge=4;
			else if(ageDiff ==8) equivalentAge=5;
			else if(ageDiff ==9) equivalentAge=5;
			else if(ageDiff ==10) equivalentAge=6;
			else if(ageDiff ==11) equivalentAge=7;
			else if(ageDiff ==12) equivalentAge=8;
			else if(ageDiff ==13) equivalentAge=8;
			else if(ageDiff ==14) equivalentAge=9;
			else if(ageDiff ==15) equivalentAge=10;
			else if(ageDiff ==16) equivalentAge=11;
			else if(ageDiff ==17) equivalentAge=11;
			else if(ageDiff ==18) equivalentAge=12;
			else if(ageDiff ==19) equivalentAge=13;
			else if(ageDiff ==20) equivalentAge=14;
			else if(ageDiff ==21) equivalentAge=15;
			else if(ageDiff ==22) equivalentAge=16;
			else if(ageDiff ==23) equivalentAge=17;
			else if(ageDiff ==24) equivalentAge=18;
			else if(ageDiff ==25) equivalentAge=19;
			else if(ageDiff ==26) equivalentAge=20;
			else if(ageDiff ==27) equivalentAge=21;
			else if(ageDiff ==28) equivalentAge=22;
			else if(ageDiff ==29) equivalentAge=23;
			else equivalentAge=24;//30 or more
			entryAge = minAge + equivalentAge;
		}
		return entryAge;
	}
	public boolean isJointPlan(){
		return true;
	}
	
	/**
	 * Needs at least two members (245). Each holder's actual age must be 18 or more (261), and the
	 * equivalent age must be at least 20 (260). Later checks overwrite earlier codes, so an
	 * underage joint holder with equivalent age 19 returns 260.
	 */
	public int isAgeValid(final PolicyDetail detail){
		int errCode=0; //success
		if(detail.getPolicyMembers().size() < 2){
			errCode = 245;
		}else{
			final int primaryHolderAge = getAge(false,detail.getPolicyMembers().getPrimaryHolderDOB(), detail.getDOC());
			if(primaryHolderAge < 18){
				errCode=261;
			} 
			final int jointHolderAge = getAge(false,detail.getPolicyMembers().getJointHolderDOB(), detail.getDOC());
			if(jointHolderAge < 18){
				errCode=261;
			}
			int entryAge = this.getAge(detail.getDOC(),detail.getPolicyMembers());
			if (entryAge < 20){
				errCode = 260;
			}
		}
		return errCode;
	}
}
