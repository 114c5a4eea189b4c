/*
 * Sets the rules for plan 107: a 20-year term, a 15-year PPT, entry ages 14 to 50 and rates from
 * BasicPremium107.csv. Four money backs of 25% of SA fall 4, 8, 12 and 15 years after entry, and
 * maturity pays only vested bonus plus FAB. getReturnSummary prints the schedule by age and, when
 * round is set, adds the IRR from getIRR, whose final cash flow comes from getSurvivalBenefit at
 * the maturity date.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan107 extends LICPlan {
	
	public LICPlan107(){
		super(107);
		remark = "/res/BasicPremium107.csv";
	}
	protected final String getPlanName() {
		return "JSP";
	}

	public int getMinAgeAtEntry(){
		return 14;
	}
	public int getMaxAgeAtEntry(){
		return 50;
	}
	protected final String getPlanCode() {
		return "MBP";
	}
	public int getMinTerm(){
		return 20;
	}
	public int getMaxTerm(){
		return 20;
	}
	public int getMaturityAge(){
		return 70;
	}
	
	public Vector getPPT(int age, int term, Date doc){
		Vector x = new Vector();
		x.addElement("15");
		return x;
	}
	
	public String getReturnSummary(PolicyDetail det, boolean round){
		int i;
		StringBuffer buf = new StringBuffer();
		
		int age = getAge(det.getDOC(), det.getPolicyMembers());
		buf.append("\nMoney Back Summary:");
		// Steps of 4, 4, 4 and then 3 years; for entry age 30 this gives 34, 38, 42 and 45, and
		// the later age += 5 gives maturity at 50, which is entry age plus 20.
		for(i = 0; i < 4; i++){
			
			if(i == 3){
				age += 3;
				buf.append("\n").append(Utilities.getFormatNumber(det.getSA() * 0.25, 0)).append(" at age ").append(String.valueOf(age)).append(" Yrs");
			}else{
				age += 4;
				buf.append("\n").append(Utilities.getFormatNumber(det.getSA() * 0.25, 0)).append(" at age ").append(String.valueOf(age)).append(" Yrs");
			}
		}
		
		Date maturity = getMaturityDate(det);
		int gsb = getVestedBonus(det, maturity);
		int fab =  getFABAmount(det, maturity);
		int total =  gsb + fab;
			
		age += 5;
		buf.append("\nOn Maturity (at age ").append( String.valueOf(age) ).append(" Yrs)");
		buf.append("\nTotal:").append( Utilities.getFormatNumber(total, 0));
		buf.append("\nMat.Breakup");
		if(gsb > 0)
			buf.append("\nBonus:").append(gsb);
		if(fab > 0)
			buf.append("\nFAB:").append(fab);
		
		if(round){
			double irr = 0.0;
			irr = getIRR(det, maturity);
			buf.append("\n\nIRR:").append(Utilities.getFormatNumber(irr, 2));
		
		}
		return buf.toString();
	}
	public int getSurvivalBenefit(PolicyDetail det, Date asOnDate){
	
		int bene = 0;
		int gsb = 0;
		int fab = 0;
		char status ;
		status = getPolicyStatus(det, asOnDate);
		int age = Plan.getAge(false, det.getDOC(), asOnDate);
		// Non-zero only when the full years since DOC equal the term and the status is not L, R or
		// E; SA is not added because the four money backs already pay all of it.
		if(age == det.getTerm()){
			if(status != 'L' && status != 'R' && status != 'E'){
				gsb = getVestedBonus(det, asOnDate);
				fab =  getFABAmount(det, asOnDate);
				bene =  gsb + fab;
			}
		}else{
			bene = 0;
		}
	
		return bene;
	}
	public double getIRR(PolicyDetail det, Date asOnDate){
		
		final int flow = det.getTerm() + 1;
		double scale = 0.04;
		double[] ptransfered = new double[flow];
		int i ;
		
		// Slots 4, 8 and 12 come from the index formula and slot 15 is set directly. Premiums fill
		// slots 0 to 14, so slot 15 holds only the money back, and slot 20 holds the maturity
		// benefit.
		for(i = 0; i < 4; i++){
			if(i == 3)
				ptransfered[15] =  det.getSA() * 0.25;
			else
				ptransfered[(3 + (i * 4)) + 1] =  det.getSA() * 0.25;
		}
		
		
		int bene = 0;
		bene = getSurvivalBenefit(det,asOnDate);
		
		
		double annualprem = 0;
		annualprem = InsuranceCommon.getAnnualPremium( det.getPremium(),det.getMode() );
		
		
		for(i = 0; i < det.getPPT() ; i++){
			ptransfered[i] += (-annualprem) ;
		}
		ptransfered[det.getTerm()] =  bene;
		return Utilities.getIRR(ptransfered, scale) * 100;
	}
}
