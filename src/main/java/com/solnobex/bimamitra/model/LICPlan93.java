/*
 * Models plan 93, a 25-year money-back plan for entry ages 13 to 45, with premiums paid over the
 * whole term. It pays 15% of SA every fifth year up to year 20. At maturity it pays 40% of SA plus
 * vested bonus and FAB. The summary and the IRR both follow this schedule.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan93 extends LICPlan{
	
	public LICPlan93(){
		super(93);
		
		remark="/res/BasicPremium93.csv";
	}
	
	public int getMaxAgeAtEntry() {
		return 45;	
	}

	protected final String getPlanName() {
		return "MBP";
	}

	protected final String getPlanCode() {
		return "MBP";
	}

	public int getMinAgeAtEntry() {
		return 13;
	}

	public int getMinTerm() {
		return 25;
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
	 * Ages step by 5 from entry: for entry age 30 and SA 100000, the lines show 15000 at ages 35,
	 * 40, 45 and 50, then maturity at 55 with 40000 plus bonus. The total here is built directly
	 * rather than through getSurvivalBenefit, so policy status does not affect it.
	 */
	public String getReturnSummary(final PolicyDetail detail,final boolean createIRR){
		final StringBuffer summary = new StringBuffer();
		int entryAge = getAge(detail.getDOC(), detail.getPolicyMembers());
		final double M =0.15;
		summary.append("\nMoney Back Summary:");
		for(int i=0;i<4;i++){
			entryAge +=5;
			summary.append("\n" + Utilities.getFormatNumber(detail.getSA() * M,0) + " at age " 
						+ String.valueOf(entryAge) + " Yrs");
    	}
		final Date maturityDate = getMaturityDate(detail);
		final int vestedBonus = getVestedBonus(detail,maturityDate);
		final int fabAmount = getFABAmount(detail, maturityDate);
		int total = (int)(detail.getSA()*0.4) + vestedBonus + fabAmount;
		entryAge +=5;
		summary.append("\nOn Maturity (at age " +  String.valueOf(entryAge) + " Yrs)");
		summary.append("\nTotal:" + Utilities.getFormatNumber(total,0));
		summary.append("\nMat.Breakup");
		summary.append("\nSA:" + detail.getSA()*0.4);
		if(vestedBonus > 0) summary.append("\nBonus:" + vestedBonus);
		if(fabAmount  > 0) summary.append("\nFAB:" + fabAmount);
	
		if(createIRR){
			final double irr = getIRR(detail, maturityDate);
			summary.append("\n\nIRR:" + Utilities.getFormatNumber(irr,2));
		}
		return summary.toString();
	}
	/**
	 * Money-back inflows sit at years 5, 10, 15 and 20. Premiums are then added as outflows for
	 * years 0 to PPT-1, so a slot such as year 5 holds the payout minus the premium. The maturity
	 * slot is assigned, not added to, and the IRR is solved from a 0.04 guess and returned as a
	 * percent.
	 */
	public double getIRR(final PolicyDetail detail,final Date poldate){
		double[] flows = new double[detail.getTerm() + 1];
		// Money back of 15% of SA every 5 years
		final double M =0.15;
		int i;
		for(i=0;i<4;i++){
			flows[(i+1)*5] = detail.getSA() * M;
		}
    	final int totalSurvivalBenefit = getSurvivalBenefit(detail,poldate);
    	final double premium = InsuranceCommon.getAnnualPremium(detail.getPremium(), detail.getMode());
		for(i=0;i<detail.getPPT();i++){
			flows[i] += -premium;
		}
		flows[detail.getTerm()] = totalSurvivalBenefit;
    	return Utilities.getIRR(flows,0.04)*100;
	}
	// Maturity pays 40% of SA plus vested bonus and FAB.
	public int getSurvivalBenefit(final PolicyDetail detail,final Date poldate){
		int survivalAmount =0;
		final char policyStatus = getPolicyStatus(detail, poldate);
		final int pyc = Plan.getAge(false, detail.getDOC(), poldate);
		// Paid only when completed years from commencement equal the term, and 0 even then for
		// lapsed, reduced paid-up or extended claim concession status.
		if(pyc ==detail.getTerm()){
			if(policyStatus == PolicyStatus.LAPSED || policyStatus == PolicyStatus.REDUCED_PAID_UP
					|| policyStatus == PolicyStatus.EXTENDED_CLAIM_CONCESSION){
				survivalAmount = 0;
			}else{
				int vestedBonus = getVestedBonus(detail,poldate);
				int fabAmount = getFABAmount(detail, poldate);
				survivalAmount = (int)(detail.getSA()*0.4) + vestedBonus + fabAmount;
				
			}
		}else{
			survivalAmount =0;
		}
		return survivalAmount;
		
	}
}
