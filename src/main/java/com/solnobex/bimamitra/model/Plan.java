/*
 * Abstract base for insurance plans: getPlan turns a plan id into an instance by loading the class
 * named LICPlan followed by the id, and each subclass supplies premiums, rebates, dates, benefits,
 * limits and validation for its plan. Each call to getPlan creates a new instance, and the policy
 * data it computes from arrives as a PolicyDetail argument. PWBRider relies on
 * getPremiumWithoutRider, getAge, getProposerAge, modeRebate and getMaxAgeAtEntry from the
 * instance it gets.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.MobileMitra;

import java.util.Date;
import java.util.Vector;

public abstract class Plan extends BasePlan {
	 public Plan(int planId)
	 {
		 super(planId);
	 }
	 /**
	  * The class must be in this package and have a public no-argument constructor; if loading,
	  * instantiating or casting fails, the exception is reported through MobileMitra.showException
	  * and null is returned.
	  */
	 public static Plan getPlan(int planId)
	 {
		try{
			Class cls=Class.forName("com.solnobex.bimamitra.model.LICPlan"+String.valueOf(planId));
			return (Plan)cls.newInstance();
		}catch(Exception ex){
			MobileMitra.showException(ex);
			return null;
		}
	 }

	 protected abstract String getPlanName();
	 protected abstract String getPlanCode();
	 public abstract boolean isJointPlan();
	 public abstract boolean isProposerRequired(int planId);
	 public abstract boolean isReverseCalculationPossible();
	 public abstract boolean isChildRequired();
	 public abstract boolean isServiceTaxApplicable();
	 public abstract boolean isSAApplicable();
	 public abstract boolean isMSAApplicable();
	 public abstract double getPremium(PolicyDetail policyDetail,Date rcd);
	 public abstract double getPremiumWithServiceTax(PolicyDetail policyDetail,Date rcd);
	 public abstract double getBasicPremium(int age,int term,int ppt,int sumAssured,int mode);
	 /**
	  * PWBRider truncates this to int before annualising it as the premium-waiver amount.
	  */
	 public abstract double getPremiumWithoutRider(PolicyDetail policyDetail,Date rcd);
	 public abstract int getAge(Date DOC,PolicyMembers policyMembers);
	 /**
	  * PWBRider takes both its age validity and its rate row from this age, while getAge sets its
	  * term.
	  */
	 public abstract int getProposerAge(Date DOC,PolicyMembers policyMembers);
	 public abstract int getChildAge(Date DOC,PolicyMembers policyMembers);
	 /**
	  * PWBRider treats this as a fraction added to its rate, rate plus rate times rebate, so 0
	  * leaves the rate unchanged.
	  */
	 public abstract double modeRebate(PolicyDetail policyDetail);
	 public abstract double largeSARebate(PolicyDetail policyDetail,Date DOC);
	 public abstract double highPremiumRebate(double premium,PolicyDetail policyDetail);
	 public abstract double specialRebate(PolicyDetail policyDetail);
	 public abstract double accidentRebate(PolicyDetail policyDetail);
	 public abstract Vector getTerm(int age,int ppt,Date DOC);
	 public abstract Vector getPPT(int age,int term,Date DOC);
	 public abstract int getMinTerm();
	 public abstract int getMaxTerm();
	 public abstract int getMaturityAge();
	 public abstract Vector getAge();
	 public abstract Vector getMode(int planId);
	 public abstract Vector getRiderApplicable();
	 
	 /**
	  * PWBRider returns this as the rider's maximum age at entry.
	  */
	 public abstract int getMaxAgeAtEntry();
	 public abstract int getMinAgeAtEntry();
	 public abstract String getCaption(int fieldNo,PolicyDetail policyDetail);
	 public abstract int getMaxValidRiderAmount(PolicyDetail policyDetail,int riderId);
	 
	 public abstract int getSurvivalBenefit(PolicyDetail policyDetail,Date DOC);
	 public abstract char getPolicyStatus(PolicyDetail policyDetail,Date todayDate);
	 public abstract Date getGraceDate(PolicyDetail policyDetail,Date q);
	 public abstract int getVestedBonus(PolicyDetail policyDetail,Date DOC);
	 public abstract int getBonusAmount(PolicyDetail policyDetail,Date DOC);
	 public abstract int getFABAmount(PolicyDetail policyDetail,Date DOC);
	 public abstract int getGARate(PolicyDetail policyDetail);
	 public abstract int getGAAmount(PolicyDetail policyDetail,Date DOC);
	 public abstract int getSUC(PolicyDetail policyDetail,Date DOC);
	 public abstract int getSAFromPremium(PolicyDetail policyDetail,Date DOC,int premium);
	 public abstract int getSAFromMSA(PolicyDetail policyDetail,Date DOC,int msa);
	 public abstract int getSAMultipleOf(char mode);
	 public abstract int getMinSA(char mode);
	 public abstract int getMaxSA(PolicyDetail policyDetail);
	 public abstract int getLAAmount(PolicyDetail policyDetail,Date DOC,boolean isPremLoading);
	 public abstract Vector getLoyaltyApplicable();
	 public abstract String getReturnSummary(PolicyDetail policyDetail,boolean checkPrefValue);
	 
	 public abstract Date getMaturityDate(PolicyDetail policyDetail);
	 public abstract Date getLastPaymentDate(PolicyDetail policyDetail);
	 public abstract int getYearCompleted(PolicyDetail policyDetail,Date RCD);
	 public abstract String getCommissionSummary(PolicyDetail policyDetail);
	 public abstract double getIRR(PolicyDetail policyDetail,Date DOC);
	 
	 
	 
	 public abstract int isMemberValid(PolicyDetail policyDetail);
	 public abstract int isPrimaryHolderValid(PolicyDetail policyDetail);
	 public abstract int isJointHolderValid(PolicyDetail policyDetail);
	 public abstract int isProposerValid(PolicyDetail policyDetail);
	 
	 public abstract int isAgeValid(PolicyDetail policyDetail);
	 public abstract int isTermValid(PolicyDetail policyDetail);
	 public abstract int isPPTValid(PolicyDetail policyDetail);
	 public abstract int isModeValid(PolicyDetail policyDetail);
	 public abstract int isSAValid(PolicyDetail policyDetail);
	 public abstract int isPremiumValid(PolicyDetail policyDetail);
	 public abstract Vector isDataValid(PolicyDetail policyDetail);
	 public abstract String getSACaption();
	 
	  
	 
}
