/*
 * Defines a 20-year money-back plan, number 75, with entry ages 13 to 50 and premiums due every
 * year of the term. The base class supplies premium, bonus, FAB and policy-status lookups. This
 * class adds the payout schedule: 20% of SA at years 5, 10 and 15, and 40% of SA plus vested bonus
 * and FAB at maturity. getReturnSummary prints that schedule and, when asked, calls getIRR, which
 * rebuilds the same flows as a yearly array and takes the maturity amount from getSurvivalBenefit.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan75 extends LICPlan {

	public LICPlan75(){
		super(75);
		remark = "/res/BasicPremium75.csv";
	}   	
	public int getMaxAgeAtEntry() {
		return 50;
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
		return 20;
	}
	public int getMaxTerm() {
		return 20;
	}
	public int getMaturityAge() {
		return 70;
	}
	/**
	 * There is only one choice: PPT equals the term, so with the fixed 20-year term premiums run
	 * for all 20 years.
	 */
	public Vector getPPT(int entryAge, int term, Date doc) {
		Vector ret = new Vector();
		ret.addElement(String.valueOf(term));
		return ret;
	}
	public String getReturnSummary(PolicyDetail polDtl, boolean showIRR) {
		StringBuffer sb = new StringBuffer();
		// This is the age at commencement. Each loop pass adds 5, so entry at 30 prints payouts at
		// 35, 40 and 45, and maturity at 50.
		int entryAge = getAge(polDtl.getDOC(),polDtl.getPolicyMembers());
		double[] cashFlow = new double[polDtl.getTerm()+1];

		sb.append("\nMoney Back Summary:");
		int yr = 5;
		double moneyback;
		for(int i=0;i<3;i++){
			entryAge += yr;
			// Each money back is 20% of SA, for example 20000 on an SA of 100000.
			cashFlow[yr*(i+1)] = moneyback = polDtl.getSA() * 0.2;
			sb.append("\n").append(Utilities.getFormatNumber(moneyback,0))
			.append(" at age ").append(String.valueOf(entryAge)).append(" Yrs");
		}

		Date maturityDate = getMaturityDate(polDtl);    
		int vested = getVestedBonus(polDtl,maturityDate);
		int fab = getFABAmount(polDtl,maturityDate);
		// Maturity pays the remaining 40% of SA, since the three 20% payouts make up the other
		// 60%.
		int total = (int) (polDtl.getSA()*0.4) + 
		vested + fab;
		entryAge += yr;
		sb.append("\nOn Maturity (at age ").append(String.valueOf(entryAge)).append(" Yrs)");
		sb.append("\nTotal:").append(Utilities.getFormatNumber(total,0));
		sb.append("\nMat.Breakup");
		sb.append("\nSA:").append(polDtl.getSA()*0.4);
		if (vested > 0)
			sb.append("\nBonus:").append(vested);
		if (fab > 0)
			sb.append("\nFAB:").append(fab);


		if(showIRR){
			double irr = getIRR(polDtl,maturityDate);
			sb.append("\n\nIRR:").append(Utilities.getFormatNumber(irr,2));
		}
		return sb.toString();        
	}        
	public double getIRR(PolicyDetail polDtl, Date purchaseDate){
		double[] cashFlow = new double[polDtl.getTerm()+1];
		// The array index is the policy year. Money backs land at 5, 10 and 15, which fit because
		// the term is always 20 and the array has 21 slots.
		for(int i=0;i<3;i++){
			cashFlow[5*(i+1)] = polDtl.getSA()*0.2;
		}
		int maturityBenefit = getSurvivalBenefit(polDtl,purchaseDate);
		double anu = InsuranceCommon.getAnnualPremium(polDtl.getPremium(),polDtl.getMode());
		// Premium outflows start at index 0, the commencement year, and cover indexes 0 to PPT-1.
		for(int i=0;i<polDtl.getPPT();i++)
			cashFlow[i]+=-anu;
		// The final index is assigned rather than added to, so when PPT equals the term no premium
		// sits at this index anyway.
		cashFlow[polDtl.getTerm()] = maturityBenefit;    

		double irr = Utilities.getIRR(cashFlow,0.04)*100;
		return irr;
	}
	public int getSurvivalBenefit(PolicyDetail polDtl, Date asOnDate){
		int total = 0;
		char status = getPolicyStatus(polDtl, asOnDate);
		// This counts whole years since commencement. Maturity is paid only when it equals the
		// term exactly, so any other date returns 0.
		int yrs = Plan.getAge(false, polDtl.getDOC(), asOnDate);
		if (yrs == polDtl.getTerm()){
			// Policies with status 'L', 'R' or 'E' get no maturity amount.
			if (status != 'L' && status != 'R' 
					&& status != 'E'){
				int vested = getVestedBonus(polDtl,asOnDate);
				int fab = getFABAmount(polDtl,asOnDate);
				total = (int) (polDtl.getSA()*0.4) + 
				vested + fab;
			}
		}        
		return total;
	}
}
