/*
 * Prices plan 813, a single-premium ten-year plan. The SA entered is converted into a base sum
 * assured through an age-based rate from the parent's premium table. The maturity amount is that
 * base with a size-related increase. Survival benefit is paid only at the end of the term and adds
 * a loyalty amount, which the parent computes while SA is temporarily set to the maturity amount.
 * The summary shows maturity value and breakup and can add an IRR. Riders, mode rebates and
 * large-SA rebates are all zero.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan813 extends LICPlan{
	
	/**
	 * Stores this plan's basic premium table path in remark.
	 */
	public LICPlan813(){
		super(813);
		
		remark="/res/BasicPremium813.csv";
	}
	
	public int getMaxAgeAtEntry() {
		return 45;	
	}

	protected final String getPlanName() {
		return null;
	}

	protected final String getPlanCode() {
		return null;
	}
	@Override
	public int getMinAgeAtEntry() {
		return 8;
	}

	public int getMinTerm() {
		return 10;
	}
	
	public int getMaxTerm() {
		return 10;
	}
	public int getMaturityAge(){
		return 55;
	}
	public Vector getPPT(final int entryAge,final int propTerm,final Date proposalDate){
		final Vector pptVec = new Vector();
		pptVec.addElement("1");
		return pptVec;
	}
	/**
	 * Returns a flat 100 for any input. getBasicPremiumRate calls super directly, so the sum
	 * assured conversion still uses the parent's age-based table.
	 */
	public double getBasicPremium(final int entryAge,final int term,
			final int ppt,final int pptNormal,final int annuityModeId){
		
		return 100;
	}
	/**
	 * Looks up the parent's rate for this entry age with term 10, payment term 1, normal payment
	 * term 0 and annuity mode id 1.
	 */
	private double getBasicPremiumRate(final int entryAge){
		return super.getBasicPremium(entryAge, 10, 1, 0, 1);
	}
	public double largeSARebate(final PolicyDetail detail,final Date untilDate){
		return 0;
	}
	/**
	 * Checks the converted base sum assured, not the raw SA: under 60000 gives 268. Otherwise
	 * integer division tests the multiple, so 62000/5000*5000 = 60000 differs from 62000 and gives
	 * 269.
	 */
	protected final int validateSumAssured(final PolicyDetail detail){
		int errCode=0; //success
		final int multipleSA = 5000;
		
		int annuityAmount = getBaseSumAssured(detail);
		if(annuityAmount < 60000){
			errCode =  268;
		}else{
			// Must be a multiple of 5000
			if(annuityAmount/multipleSA * multipleSA!=annuityAmount)
				errCode =  269;
		}
		return errCode;
	}
	public int getSAMultipleOf(final char mode){
		return 1;
	}
	public double modeRebate(final PolicyDetail detail){
		return 0;
	}
	
	/**
	 * Nonzero only when completed years equal the term, and even then lapsed, reduced paid-up or
	 * extended claim concession policies get 0.
	 */
	public int getSurvivalBenefit(final PolicyDetail detail,final Date untilDate){
		int survivalBenefit =0;
		final char policyStatus = getPolicyStatus(detail, untilDate);
		final int pyc = Plan.getAge(false, detail.getDOC(), untilDate);
		if(pyc ==detail.getTerm()){
			if(policyStatus == PolicyStatus.LAPSED || policyStatus == PolicyStatus.REDUCED_PAID_UP
					|| policyStatus == PolicyStatus.EXTENDED_CLAIM_CONCESSION){
				survivalBenefit = 0;
			}else{
				survivalBenefit = getMaturityAmount(getBaseSumAssured(detail)) 
									+ getLAAmount(detail,untilDate, false);
			}
		}else{
			survivalBenefit = 0;
		}
		return survivalBenefit;
	}
	public String getReturnSummary(final PolicyDetail detail, final boolean createIRR){
			final StringBuffer summary = new StringBuffer();
			// Values everything at the maturity date: the total is the maturity amount of the base
			// sum assured plus the loyalty amount at that date.
			final Date maturityDate = getMaturityDate(detail);
			final int maturityAge = getAge(maturityDate, detail.getPolicyMembers());
			final int msa = this.getMaturityAmount(getBaseSumAssured(detail));
			
			final int la = this.getLAAmount(detail, maturityDate,false);
			final double totalSA = msa + la;
			
			summary.append("\nOn Maturity (at age "+String.valueOf(maturityAge) +" Yrs)");
			summary.append("\nTotal:" + Utilities.getFormatNumber(totalSA,0));
			summary.append("\nMat.Breakup");
			summary.append("\nMSA:" + Utilities.getFormatNumber(msa,0));
			summary.append("\nLA:" + Utilities.getFormatNumber(la,0));
			if(createIRR == true){
				// flows has one slot per year from 0 to term. Premiums go out in years 0 to PPT-1,
				// which is only year 0 when PPT is 1, and the total comes in at year term. The IRR
				// is solved from a 0.04 guess and shown as a percent.
				final int numofYears = detail.getTerm() + 1;
				double[] flows = new double[numofYears];
				
				final double premium = InsuranceCommon.getAnnualPremium(detail.getPremium(), detail.getMode());
				for(int i=0;i<detail.getPPT();i++)
					flows[i] += -premium;
							
				flows[detail.getTerm()] = totalSA;
				final double irr = Utilities.getIRR(flows,0.04)*100;
				summary.append("\n\nIRR:" + Utilities.getFormatNumber(irr,2));
			}
		return summary.toString();
	}
	
	public Vector getLoyaltyApplicable(){
		final Vector loyaltyChoice = new Vector();
		loyaltyChoice.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_MSA));
		return loyaltyChoice;
	}
	/**
	 * Computes 1000/rate * (SA/10), rounded up by adding 0.99 before truncation. With rate 900 and
	 * SA 1000000: 1000/900*100000 = 111111.1, and adding 0.99 truncates to 111112.
	 */
	private int getBaseSumAssured(final PolicyDetail detail){
		return 
		(int)(1000.0/getBasicPremiumRate(getAge(detail.getDOC(), detail.getPolicyMembers())) * (detail.getSA()/10)+0.99);
		
	}
	
	public int getMaxValidRiderAmount(final PolicyDetail detail,final int maxBasePremiumRiderAmount){
		return 0; //Riders Not allowed on this case
	}
	public double getPremium(final PolicyDetail detail,final Date untilDate){
		final double premium = super.getPremium(detail, untilDate);
		return Utilities.round(premium, 0);
	}
	/**
	 * SA/10 is integer division, so SA 100005 gives 10000*9 = 90000.
	 */
	public int getSUC(final PolicyDetail detail,final Date untilDate){
		return (int)Utilities.round((detail.getSA()/10) * 9,0);
	}
	public int getLAAmount(final PolicyDetail detail,final Date untilDate, boolean excludeCurrentPolDuration){
		// No loyalty before 10 completed years, counted to the earlier of untilDate and
		// detail.getFUP().
		if(Utilities.getAgeAtDate(detail.getDOC(),Utilities.minDate(untilDate, detail.getFUP())) < 10){
			return 0;
		}
		//SA is temporarily replaced by the maturity amount and restored afterwards
		final int sa = detail.getSA();
		// The parent is called with commencement plus one year in place of untilDate, and SA is
		// restored even if that call throws.
		try{
			
			if(detail.getLoyaltyBasedOn() == Loyalty.BASED_ON_MSA){
				detail.setSA(getMaturityAmount(getBaseSumAssured(detail)));
			}
			return super.getLAAmount(detail,Utilities.addYrs(detail.getDOC(), 1), excludeCurrentPolDuration);
		}finally{
			detail.setSA(sa);
		}
	}
	public boolean isServiceTaxApplicable(){
		return true;
	}
	
	public String getSACaption(){
		return "Maturity SA";
	}
	public boolean isSAApplicable(){
		return false;
	}
	public boolean isMSAApplicable(){
		return true;
	}
	/**
	 * Reverses the base sum assured conversion on msa: with rate 900, 111112 gives 0.9*111112*10 =
	 * 1000008, truncated to an int.
	 */
	public int getSAFromMSA(final PolicyDetail detail,
			final Date untilDate,final int msa){
		final double premiumRate = getBasicPremiumRate(getAge(detail.getDOC(), detail.getPolicyMembers()));
		return (int) ((premiumRate/1000) * msa * 10); 
	}
	/**
	 * Under 150000 the amount is unchanged, 150000 to 399999 rises 3.5% and 400000 and above rises
	 * 4.5%, truncated; 200000 gives 207000 and 400000 gives 418000.
	 */
	public int getMaturityAmount(final int baseSA){
		final int msa;
		if(baseSA < 150000){
			msa = baseSA;
		}else if(baseSA >=150000 && baseSA <= 399999){
			msa = (int)(1.035 * baseSA); 
		}else{
			msa = (int)(1.045 * baseSA);
		}
		return msa;
	}
}
