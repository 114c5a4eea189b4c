/*
 * Describes a money-back plan for lives aged 0 to 10 at entry that always needs a proposer and
 * matures at age 26, so the term follows from the entry age. The return summary lists instalments
 * of 20, 20, 30 and 30 percent of SA at ages 18, 20, 22 and 24. At maturity, guaranteed additions
 * of 75 per thousand SA are paid for each year elapsed. getIRR takes its final cash flow from
 * getSurvivalBenefit, which in turn calls getGAAmount, so these three methods must stay
 * consistent.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan159 extends LICPlan{

	public LICPlan159() {
		super(159);
		remark = "/res/BasicPremium159.csv";
		nearBirthday = false;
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
	public boolean isProposerRequired(int ppt){
		return true;
	}
	
	@Override
	public int getMinAgeAtEntry() {
		return 0;
	}
	@Override
	public int getMaxAgeAtEntry() {
		return 10;
	}
	@Override
	public int getMinTerm() {
		return 16;
	}
	@Override
	public int getMaxTerm() {
		return 26;
	}
	@Override
	public int getMaturityAge(){
		return 26;
	}
	
	public int getGARate(PolicyDetail pd){
		return 75;
	}
	@Override
	public int getGAAmount(PolicyDetail pd, Date fup){
		// Despite its name, this is the number of whole years from commencement to fup, not the
		// age of the life.
		int entryAge = Utilities.getAgeAtDate(pd.getDOC(), fup);
		// For example, 10 years on an SA of 100000 gives 75/1000 × 10 × 100000 = 75000.
		int iBens = (int)Utilities.round(getGARate(pd)/1000.0*entryAge*pd.getSA(), 0);
		return iBens;
	}
	
	@Override
	public Vector getTerm(int entryAge, int ppt, Date doc){
		Vector<String> terms = new Vector<String>();
		// There is a single term reaching age 26, so entry at age 4 gives 22.
		terms.addElement(String.valueOf(getMaturityAge() - entryAge));
		return terms;
	}

	@Override
	public Vector getPPT(int entryAge, int term, Date doc) {
		Vector<String> ppt = new Vector<String>();  
		// There are two choices: a single premium, or paying until age 18. Entry at age 4 offers
		// "1" and "14".
		ppt.addElement(String.valueOf(1));
		ppt.addElement(String.valueOf(18-entryAge));
		
		return ppt;
	}

	@Override
	public int isSAValid(PolicyDetail pd){
		int retVal = 0;
		
		// The range check runs first, then the check for a multiple of 25000. When both fail, 114
		// from the later check is returned.
		if(pd.getSA() < 100000)
			retVal = 42;
		else if(pd.getSA() > 2500000)
			retVal = 59;
		
		double nnn = pd.getSA()/25000;
	
		if(nnn * 25000 != pd.getSA())
			retVal = 114;
		
		return retVal;
	}
	@Override
	public double modeRebate(PolicyDetail pd){
		double rebatePercentage = 0;
		switch(pd.getMode()){
		// Mode H gets -0.01, Y gets -0.02 and M gets +0.05. Any other mode gets 0.
		case 'H' : rebatePercentage =  -0.01; break;
		case 'Y' : rebatePercentage =  -0.02; break;
		case 'M' : rebatePercentage =  0.05;  break;
		}
		return rebatePercentage;
	}
	@Override
	public double largeSARebate(PolicyDetail pd, Date d){
		double rebate = 0.0;
		// Only an SA strictly above 200000 qualifies, so exactly 200000 gets no rebate.
		if(pd.getSA() > 200000)
			rebate = -1.0;
		return rebate;
	}
	@Override
	public String getReturnSummary(PolicyDetail pd, boolean showIrr) {
		StringBuffer ret = new StringBuffer("");
		ret.append("\nMoney Back Summary:");
		// With SA 100000 the four lines show 20,000, 20,000, 30,000 and 30,000.
		ret.append("\n").append(Utilities.getFormatNumber(pd.getSA()*0.20, 0)).append(" at age 18 Yrs");
		ret.append("\n").append(Utilities.getFormatNumber(pd.getSA()*0.20, 0)).append(" at age 20 Yrs");
		ret.append("\n").append(Utilities.getFormatNumber(pd.getSA()*0.30, 0)).append(" at age 22 Yrs");
		ret.append("\n").append(Utilities.getFormatNumber(pd.getSA()*0.30, 0)).append(" at age 24 Yrs");
		Date maturityDate = getMaturityDate(pd);
		int matAmt = getGAAmount(pd, maturityDate);
		int age = 26;
		ret.append("\nOn Maturity (at age ").append(String.valueOf(age)).append(" Yrs)");
		// The GA line is left out when the amount rounds to zero.
		if(matAmt > 0)
			ret.append("\nGA:").append(matAmt).append("+LA");
		
		if(showIrr){
			double irr = getIRR(pd, maturityDate);
			ret.append("\n\nIRR:").append(Utilities.getFormatNumber(irr, 2));
		}
		return ret.toString();
	}
	@Override
	public double getIRR(PolicyDetail policy, Date forDate) {
		double[] cashFlows = new double[policy.getTerm()+1]; 
		// The instalment slots are offset by entry age, so entry at age 4 puts them at years 14,
		// 16, 18 and 20.
		int age = getAge(policy.getDOC(), policy.getPolicyMembers());
		// money back instalments paid at ages 18, 20, 22 and 24
		cashFlows[18-age] = policy.getSA()*.20; 
		cashFlows[20-age] = policy.getSA()*.20; 
		cashFlows[22-age] = policy.getSA()*.30; 
		cashFlows[24-age] = policy.getSA()*.30;

		int maturityAmt = getSurvivalBenefit(policy, forDate); 
		double annualPremium =  InsuranceCommon.getAnnualPremium(policy.getPremium(), policy.getMode());
		// Premiums go into each of the first PPT slots and are netted against any instalment in
		// the same slot.
		for(int i=0;i<policy.getPPT();i++)
			cashFlows[i] += -annualPremium;
		// This is an assignment, not an addition, so the maturity amount replaces whatever is
		// already in the last slot.
		cashFlows[policy.getTerm()] = maturityAmt;
		// The rate returned by the utility is scaled by 100.
		return Utilities.getIRR(cashFlows, 0.04) * 100.0;
	}
	@Override
	public int getSurvivalBenefit(PolicyDetail policy, Date forDate) {
		int maAmt = 0;
		char policyStatus = getPolicyStatus(policy, forDate); 
		int age = Plan.getAge(false, policy.getDOC(), forDate); 
		// It pays only when the whole years since commencement equal the term and the status is
		// none of L, R or E. Every other date returns 0.
		if (age == policy.getTerm()) {
			if ((policyStatus != 'L')
					&& (policyStatus != 'R')
					&& (policyStatus != 'E')) {
				return getGAAmount(policy, forDate);
			}
		} else
			maAmt = 0;
		return maAmt;
	}
}
