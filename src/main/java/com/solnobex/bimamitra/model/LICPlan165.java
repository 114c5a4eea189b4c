/*
 * Describes a plan with entry ages 12 to 60, terms 10 to 35 and premiums paid for the whole term,
 * whose maturity value is a maturity sum assured (MSA) plus a loyalty addition. The MSA is read
 * from the inherited premium table by entry age and by years elapsed to the fup, interpolated by
 * months and scaled by SA. getSurvivalBenefit and getReturnSummary both add these two parts. The
 * summary also builds an IRR from the annual premiums and the maturity total.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan165 extends LICPlan {

	public LICPlan165() {
		super(165);
		this.remark = "/res/BasicPremium165.csv";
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
		return 12;
	}
	@Override
	public int getMaxAgeAtEntry() {
		return 60;
	}
	@Override
	public int getMinTerm() {
		return 10;
	}
	@Override
	public int getMaxTerm() {
		return 35;
	}
	@Override
	public int getMaturityAge(){
		return 70;
	}
	@Override
	public Vector getPPT(int entryAge, int term, Date doc) {
		Vector<String> ppt = new Vector<String>();  
		ppt.addElement(String.valueOf(term));
		
		return ppt;
	}

	@Override
	public double getBasicPremium(int entryAge, int term, int ppt, int sa, int frequency){
		// This uses integer arithmetic. SA 100000 gives 100000/250 = 400, ×12 = 4800, ×1000 =
		// 4800000, /100000 = 48.
		double bp = sa/250*12*1000/sa;
		return bp;
	}
	
	
	// tabular premium for the given entry age at the given attained age
	private double getBasicPremiumAt(int entryAge, int ageAt){
		// The attained value is passed as both term and PPT, with SA 0 and frequency 1, so the
		// inherited table lookup can be reused.
		return super.getBasicPremium(entryAge, ageAt, ageAt, 0, 1);
	}

	@Override
	public double modeRebate(PolicyDetail pd){
		double rebatePercentage = 0;
		switch(pd.getMode()){
		case 'H' : rebatePercentage =  -0.01; break;
		case 'Y' : rebatePercentage =  -0.02; break;
		}
		return rebatePercentage;
	}
	@Override
	public double largeSARebate(PolicyDetail policy, Date d){
		return 0.0;
	}
	@Override
	protected final int validateSumAssured(PolicyDetail pd){
		int retVal = 0;
		int age = getAge(pd.getDOC(), pd.getPolicyMembers());
		// An entry age up to 49 allows an SA as low as 62500. Older entrants need 100000.
		if(age <= 49){
			if(pd.getSA() < 62500)
				retVal = 104;
		}else if(pd.getSA() < 100000)
			retVal = 104;
		
		// The step is 12500 for every mode. A failing step check reports 115 even when 104 was
		// also set.
		double nnn = pd.getSA()/getSAMultipleOf(pd.getMode());
		if(nnn * getSAMultipleOf(pd.getMode()) != pd.getSA())
			retVal = 115;
		
		return retVal;
	}
	
	@Override
	public int getSAMultipleOf(char mode){
		return 12500;
	}
	@Override
	public int getSurvivalBenefit(PolicyDetail policy, Date d){
		int maAmt = 0;
		char policyStatus = getPolicyStatus(policy, d);
		
		int age = Plan.getAge(false, policy.getDOC(), d);
		// It pays only when the whole years since commencement equal the term and the status is
		// none of L, R or E; otherwise the result is 0.
		if(age == policy.getTerm()){
			if(    policyStatus != 'L' 
					&& policyStatus != 'R'
					&& policyStatus != 'E'){
				maAmt = getMsaAmount(policy) + getLAAmount(policy, d, false);
			}
		}else
			maAmt = 0;
		return maAmt;
	}
	@Override
	public String getReturnSummary(PolicyDetail pd, boolean showIrr){
        StringBuffer ret = new StringBuffer();
        Date maturityDate = getMaturityDate(pd);
		int age = getAge(maturityDate, pd.getPolicyMembers());
		double msa = getMsaAmount(pd);
		int la = getLAAmount(pd, maturityDate, false);
		double mat = msa + la;
        ret.append("\n").append("On Maturity (at age ").append(String.valueOf(age)).append(" Yrs)");
        ret.append("\nTotal:").append(Utilities.getFormatNumber(mat, 0));
        ret.append("\nMat.Breakup").append("\n")
        .append("MSA:").append(Utilities.getFormatNumber(msa, 0)).append("\n")
        .append("LA:").append(Utilities.getFormatNumber(la, 0));
		if(showIrr){
			// Slots 0 to PPT-1 hold the annual premium as an outflow, and the last slot holds the
			// maturity total.
			double[] cashFlows = new double[pd.getTerm()+1]; 
			double annualPremium =  InsuranceCommon.getAnnualPremium(pd.getPremium(), pd.getMode());
			for(int i=0;i<pd.getPPT();i++)
				cashFlows[i] += -annualPremium;
			cashFlows[pd.getTerm()] = mat;
			double irr = Utilities.getIRR(cashFlows, 0.04) * 100.0;
			ret.append("\n\nIRR:").append(Utilities.getFormatNumber(irr, 2));
		
		}
		return ret.toString();
	}
	@Override
	public Vector getLoyaltyApplicable(){
		Vector<String> loyaltyApplicable = new Vector<String>();
		loyaltyApplicable.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_MSA));
		loyaltyApplicable.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_PREMIUM));
		loyaltyApplicable.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_SA));
		return loyaltyApplicable;
	}
	public int getLAAmount(PolicyDetail policy, Date forDate, boolean includeBonus) {
		int LA = 0;
		// Years are counted to the earlier of forDate and fup, so a date past the fup counts only
		// up to the fup.
		int entryAge = Utilities.getAgeAtDate(policy.getDOC(), Utilities.minDate(forDate, policy.getFUP()));
		if(entryAge >= 10){
			if(policy.getLoyaltyBasedOn() == Loyalty.BASED_ON_SA 
					|| policy.getLoyaltyBasedOn() == Loyalty.BASED_ON_PREMIUM ){
				// Loyalty based on SA or premium uses the inherited rule unchanged.
				LA = super.getLAAmount(policy, forDate, includeBonus);
			}else{
				// loyalty addition is computed on the maturity sum assured instead of the SA
				int msa = getMsaAmount(policy);
				int sa = policy.getSA();
				try{
					// The SA is swapped for the MSA only for the inherited call and restored in
					// finally, so the policy gets its SA back even if that call throws.
					policy.setSA(msa);
					LA = super.getLAAmount(policy, forDate, includeBonus);
				}finally{
					policy.setSA(sa);
				}
			}
		}else{
			int msa = getMsaAmount(policy);  
			// Under ten years, the addition is 25 per thousand of MSA per completed year. For
			// example, 8 years on an MSA of 200000 gives 40000.
			LA = getYearCompleted(policy, forDate)*25*msa/1000;
		}
		return LA;
	}
	
	// maturity sum assured, interpolating the premium by the months past the last completed year
	private int getMsaAmount(PolicyDetail policy){
		Date fupDate = policy.getFUP();  
		int ageFup = Utilities.getAgeAtDate(policy.getDOC(), fupDate);
		int monthFup = Utilities.getAgeAtDateInMonths(policy.getDOC(), fupDate);
		// These are the months beyond the last whole year, so 3 years 7 months gives 7.
		int monthFupDiff = monthFup - (ageFup * 12);
		// The entry age is the table's first key, and ageFup, the years elapsed to the fup, is the
		// second.
		int age = getAge(policy.getDOC(), policy.getPolicyMembers());

		double basicPremiumAgeFup =  getBasicPremiumAt( age,  ageFup);
		double premiumYear = basicPremiumAgeFup;
		double premiumAnnual = basicPremiumAgeFup;
		
		if(monthFupDiff > 0){
			double premiumBasicNextYear = getBasicPremiumAt(age, ageFup+1);
			// This steps linearly toward next year's rate. For example, rates of 120 and 132 with
			// 6 extra months give 126.
			premiumAnnual += (premiumBasicNextYear - premiumYear)/12 * monthFupDiff;
		}		
		premiumYear = (int)Utilities.round(premiumAnnual, 0);
		// SA/250 is integer division before rounding. For example, SA 250000 with a premium of 126
		// gives 1000 × 126 / 100 = 1260.
		return (int)(Utilities.round(policy.getSA()/250, 0) * premiumYear/100); 
	}
}
