/*
 * Defines plan 812, a plan whose maturity value buys an annuity. It fixes entry age 20 to 60,
 * terms 5 to 35 and maturity age 65, and supplies the age, sum assured, rebate, guaranteed
 * addition and bonus rules. Guaranteed additions build over the first five policy years and bonus
 * over the years after that, both on SA. getReturnSummary treats the maturity survival benefit as
 * the purchase amount of an immediate annuity and lists what that plan pays in each mode.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan812 extends LICAnnuityPlan{
	
	/**
	 * Ages are counted nearest birthday, and the basic premium table path is stored in remark.
	 */
	public LICPlan812(){
		super(812);
		nearBirthday = true;
		remark="/res/BasicPremium812.csv";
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
		return 20;
	}

	public int getMinTerm() {
		return 5;
	}

	public int getMaxTerm() {
		return 35;
	}

	public int getMaturityAge(){
		return 65;
	}
	/**
	 * Returns each term, as a string, that keeps the maturity age in the allowed band; entry age
	 * 40 gives 15 through 25, and entry age 20 gives only 35, since 20+35 = 55.
	 */
	public Vector getTerm(final int entryAge,final int propTerm,final Date proposalDate){
		final Vector term = new Vector();
		for(int trm=getMinTerm();trm<=getMaxTerm();trm++){
			//Age at maturity must be between 55 and the maturity age
			if(((entryAge+trm)>getMaturityAge()) ||((entryAge+trm)<55)) continue;
			term.addElement(String.valueOf(trm));
		}
		return term;
	}
	
	@Override
	public int getMaxValidRiderAmount(final PolicyDetail detail,final int maxBasePremiumRider ){
		// Mode 'P' allows no rider amount; every other mode is capped at 5000000.
		switch(detail.getMode()){
		case 'P':
			return 0;
		}
		return 5000000;
	}
	
	/**
	 * Two payment terms are offered: a single payment ("1") or payment over the whole term.
	 */
	public Vector getPPT(final int entryAge,final int trm,final Date proposalDate){
		final Vector pptVec = new Vector();
		pptVec.addElement("1");
		pptVec.addElement(String.valueOf(trm));
		return pptVec;
	}
	
	/**
	 * Returns 0 when valid, 245 without members, and 266 when the primary holder's actual age at
	 * commencement is under 20 or the entry age is not in the list from getAge().
	 */
	public int isAgeValid(final PolicyDetail detail){
		int errCode=0; //success
		if(detail.getPolicyMembers().size()==0){
			errCode = 245;
		}else{
			final int primaryHolderAge = getAge(false,detail.getPolicyMembers().getPrimaryHolderDOB(), detail.getDOC());
			if(primaryHolderAge < 20){
				errCode=266;
			} else {
				int entryAge = this.getAge(detail.getDOC(),detail.getPolicyMembers());
				final Vector ageVec = this.getAge();
				if (ageVec.indexOf(String.valueOf(entryAge))< 0){
					errCode = 266;
				}
			}
		}
		return errCode;
	}
	/**
	 * The minimum depends on mode: 150000 for single premium (180), otherwise 100000 (42). The
	 * multiple check runs last, so its code 111 replaces either of those when both fail.
	 */
	public int isSAValid(final PolicyDetail detail){
		int errCode=0; //success

		if(detail.getMode() == Mode.SINGLE){
			if(detail.getSA() < 150000){
				errCode =  180;
			}
		}else if(detail.getSA() < 100000){
			errCode =  42;
		}

		final int multipleSA = 5000;

		// getSA() is an int, so the division truncates before widening: 102000/5000 gives 20.0,
		// 20*5000 is 100000, and that differs from 102000.
		final double saRatio = detail.getSA()/multipleSA;
		if (saRatio*multipleSA != detail.getSA()){
			errCode =  111;
		}
		return errCode;
	}

	/**
	 * Half-yearly gives -0.01 and yearly -0.02; every other mode gives 0.
	 */
	public double modeRebate(final PolicyDetail detail){
		double rebate = 0;
		switch(detail.getMode()){
		case 'H': rebate -=0.01;
		break;

		case 'Y': rebate -=0.02;
		break;
		}
		return rebate;
	}
	/**
	 * Below 300000 there is no reduction; at or above it, single premium gets -5 and other modes
	 * -2.
	 */
	public double largeSARebate(final PolicyDetail detail,final Date untilDate){
		double rebate = 0.0;
		if(detail.getSA() >= 300000){
			if(detail.getMode()== Mode.SINGLE){
				rebate = -5;
			}else{
				rebate = -2;
			}
		}
		return rebate;
	}
	public int getGARate(final PolicyDetail detail){
		return 50;
	}
	//Guaranteed addition accrues for at most 5 completed policy years
	public int getGAAmount(final PolicyDetail detail,final Date untilDate){
		final int perYearDeathBenefit = detail.getSA();
		// Completed years are counted from commencement to untilDate. At 50 per thousand, SA
		// 200000 and 7 years, capped to 5, give 0.05*5*200000 = 50000.
		int polYrCompleted = Utilities.getAgeAtDate(detail.getDOC(), untilDate);
		polYrCompleted = Math.min(polYrCompleted, 5);
		return (int)Utilities.round( getGARate(detail)/1000.0 * polYrCompleted *perYearDeathBenefit, 0);
	}
	public int getBonusAmount(final PolicyDetail detail, final Date untilDate){
		final int yearsBeforeBonus = 5;
		// With 8 completed years only 3 count; at a rate of 40 per thousand and SA 100000 that is
		// 3*40/1000*100000 = 12000.
		int polYrCompleted = Utilities.getAgeAtDate(detail.getDOC(), untilDate);
		polYrCompleted = Math.max(0, polYrCompleted- yearsBeforeBonus); //Bonus from 6th year,after 5 years
		//Bonus is on Basic Sum Assured
		double bonusrate = Bonus.getBonusRate("ENP", detail.getTerm());
		return (int) Utilities.round((polYrCompleted * bonusrate)/1000 * detail.getSA(), 0);
	}
	public int getFABAmount(final PolicyDetail detail, final Date untilDate){
		return 0;
	}
	public boolean isServiceTaxApplicable(){
		return true;
	}
	
	public String getReturnSummary(final PolicyDetail detail,final boolean createIRR){
		final StringBuffer summary = new StringBuffer();
		summary.append(super.getReturnSummary(detail, createIRR));
		final int sa= getSurvivalBenefit(detail, getMaturityDate(detail));
		
		final PolicyDetail annuityDetail = new PolicyDetail();
		// The annuity inputs are set on annuityDetail, filled from detail, so detail itself is not
		// changed below.
		detail.clone(annuityDetail);
		
		annuityDetail.setPlanId(InsuranceCommon.ImmediateAnnuityPlanId);
		LICAnnuityPlan annuityPlan = (LICAnnuityPlan) Plan.getPlan(annuityDetail.getPlanId());
		annuityPlan.nearBirthday = nearBirthday; 
		
		// The annuity starts at this plan's maturity date. DOC must be set before the age, PPT and
		// service tax steps below, because each of them reads it.
		annuityDetail.setDOC(getMaturityDate(detail));
		annuityDetail.setTerm(annuityPlan.getMaxTerm());
		
		final Vector pptVec = annuityPlan.getPPT(annuityPlan.getAge(annuityDetail.getDOC(), 
								annuityDetail.getPolicyMembers()),annuityDetail.getTerm(),annuityDetail.getDOC());
		// Uses the first payment term the annuity plan offers, or 1 when it offers none.
		if(pptVec.isEmpty())
			annuityDetail.setPPT(1);
		else
			annuityDetail.setPPT(Integer.parseInt((String)pptVec.elementAt(0)));
		
		final double serviceTaxPercentage = annuityPlan.getServiceTax(annuityDetail,annuityDetail.getDOC());
		// Example: survival benefit 100000 with 3% tax becomes SA 103000; with no tax the SA is the
		// survival benefit itself.
		if(serviceTaxPercentage!=0)
			annuityDetail.setSA((int)(sa * ((serviceTaxPercentage+100)/(double)100))); //Gross up by Service Tax	
		else
			annuityDetail.setSA(sa);
		summary.append("\nExpected Annuity for different modes will be :");		
		final Vector annuityModeVec = getAnnuityMode();
		// Only the annuity mode changes between iterations, so every mode is priced on the same
		// grossed-up SA.
		for(int i=0;i<annuityModeVec.size();i++){
			annuityDetail.setAnnuityMode(AnnuityMode.getAnnuityModeId((String)annuityModeVec.elementAt(i)));
			final double  annuityAmount = annuityPlan.getAnnuity(annuityDetail,getMaturityDate(detail));
			summary.append('\n' + AnnuityMode.getAnnuityModeName(annuityDetail.getAnnuityMode()) 
					                               + " : " + annuityAmount);
                    
		}			
		return summary.toString();
	}
}
