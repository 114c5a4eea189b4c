/*
 * Sets the rules for plan 103, with rates from BasicPremium103.csv: entry ages 18 to 47, terms 18
 * to 25, maturity age 65, PPT equal to the term and cover of 1.5 times SA. The summary, survival
 * benefit and IRR all pay SA in quarters: 25% in each of the three years before the term ends,
 * then 25% plus vested bonus and FAB at maturity. getReturnSummary calls getIRR at the maturity
 * date, and getIRR in turn calls getSurvivalBenefit for the final cash flow.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan103 extends LICPlan {
	
	public LICPlan103(){
		super(103);
		remark = "/res/BasicPremium103.csv";
	}
	protected final String getPlanName() {
		return "ENP";
	}

	protected final String getPlanCode() {
		return "ENP";
	}
	public int getMinAgeAtEntry(){
		return  18;
	}
	public int getMaxAgeAtEntry(){
		return 47;
	}
	public int getMinTerm(){
		return 18;
	}
	public int getMaxTerm(){
		return 25;
	}
	public int getMaturityAge(){
		return 65;
	}
	
	public Vector getPPT(int age, int term, Date doc){
		Vector x = new Vector();
		x.addElement(String.valueOf(term));
		return x;
	}
	/**
	 * Returns the code of the first check that fails, or 0. The entry age is matched as a String
	 * against the getAge() list, so that list must hold String values for any match.
	 */
	public int isAgeValid(PolicyDetail det){
		
		int flag = 0;
		int main;
		if(det.getPolicyMembers().size() == 0) // no policy members
			return 245;
		else{
			main = BasePlan.getAge(false, det.getPolicyMembers().getPrimaryHolderDOB(),det.getDOC());
			if(main < 18) // primary holder is under 18
				return 261;
		}
		
		
		int age =  getAge(det.getDOC(), det.getPolicyMembers());
		Vector vage = getAge();
		String s = String.valueOf(age);
		int idx = vage.indexOf(s);
		if(idx < 0){
			flag = 259; // age at entry is not in the allowed list
		}
		return flag;
	}
	public int getSUC(PolicyDetail det, Date date){
		int cover = 0;
		// Example: SA 100000 gives cover 150000; any fraction is dropped by the int cast.
		cover =  (int)(det.getSA() * 1.5);
		return cover;
	}
	
	
	public String getReturnSummary(PolicyDetail det, boolean round){
		int i;
		StringBuffer buf = new StringBuffer();
		
		Date maturity = getMaturityDate(det);
		int age = getAge(maturity, det.getPolicyMembers());
		buf.append("\nMoney Back Summary:");
		// Money backs are printed at three, two and one years before maturity age, so a maturity
		// at age 43 lists ages 40, 41 and 42.
		for(i = 3; i > 0 ; i--){
			buf.append("\n").append(Utilities.getFormatNumber(det.getSA() * 0.25, 0)).append(" at age ")
			.append(String.valueOf(age - i)).append(" Yrs");
		}
		
		int gsb = getVestedBonus(det, maturity);
		int fab =  getFABAmount(det, maturity);
		int total =  (int)(det.getSA() * 0.25) + gsb + fab;
			
		buf.append("\nOn Maturity (at age ").append( String.valueOf(age) ).append(" Yrs)");
		buf.append("\nTotal:").append( Utilities.getFormatNumber(total, 0));
		buf.append("\nMat.Breakup");
		buf.append("\nSA:").append(Utilities.getFormatNumber(det.getSA() * 0.25, 0));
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
		// Age here is full years since DOC, so the benefit is non-zero only when that count equals
		// the term and the status is not L, R or E.
		int age = Plan.getAge(false, det.getDOC(), asOnDate);
		if(age == det.getTerm()){
			if(status != 'L' && status != 'R' && status != 'E'){
				gsb = getVestedBonus(det, asOnDate);
				fab =  getFABAmount(det, asOnDate);
				bene =  (int)(det.getSA() * 0.25) + gsb + fab;
			}
		}else{
			bene = 0;
		}
		return bene;
	}
	public double getIRR(PolicyDetail det, Date asOnDate){
		
		// There is one slot per year from 0 to term. Money backs go in slots term-3 to term-1,
		// premiums are subtracted in slots 0 to PPT-1, and the last slot holds the maturity
		// benefit. Example: with term 20, slots 17 to 19 each hold SA*0.25 less the annual
		// premium, and the rate from Utilities.getIRR is returned times 100.
		final int flow = det.getTerm() + 1;
		double scale = 0.04;
		double[] ptransfered = new double[flow];
		int i ;
		
		for(i = 3; i > 0; i--){
			ptransfered[det.getTerm() - i] =  det.getSA() * 0.25;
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
