/*
 * Defines plan 808, a 10-year plan with PPT 1 and entry ages 8 to 60, whose maturity benefit is a
 * computed basic sum plus LA. computeBasicSum derives that sum from the base rate table with a
 * loading by size, and getSurvivalBenefit, getReturnSummary and getLAAmount all build on it.
 * getLAAmount may swap the policy's SA for a while when it asks the base class for LA. The
 * overridden getBasicPremium returns a flat 200, so the table rate is reached only through super.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan808 extends LICPlan {

	public LICPlan808(){
		super(808);
		remark = "/res/BasicPremium808.csv";
	}   	
	public int getMaxAgeAtEntry() {
		return 60;
	}
	protected final String getPlanName() {
		return null;
	}
	protected final String getPlanCode() {
		return null;
	}
	public int getMinAgeAtEntry() {
		return 8;
	}
	public int getMinTerm() {
		return 10;
	}
	public int getMaxTerm() {
		return 10;
	}
	public int getMaturityAge() {
		return 60;
	}
	public Vector getPPT(int entryAge, int term, Date doc) {
		Vector ret = new Vector();
		ret.addElement("1");
		return ret;
	}
	public double getBasicPremium(int entryAge, int term,int ppt,
			int maturityAge,int agePeriod) {
		// Returns 200 for every input. computeBasicSum calls super.getBasicPremium to bypass this.
		return 200;
	}    
	public double largeSARebate(PolicyDetail polDtl,Date purchaseDate) {
		return 0;
	}
	protected final int validateSumAssured(PolicyDetail polDtl) {
		int errCode = 0;
		if(polDtl.getSA() < 150000){        
			errCode = 180;
		}
		// Integer SA divided by 5000 truncates, so 152000 gives 30 and 150000, which differs and
		// sets 111. This overrides a 180 set above.
		double multiples = polDtl.getSA()/ getSAMultipleOf(polDtl.getMode());
		if(multiples*getSAMultipleOf(polDtl.getMode()) != polDtl.getSA())
			errCode = 111;
		return errCode;        
	}
	public int getSAMultipleOf(char mode){
		return 5000;
	}   
	public double modeRebate(PolicyDetail polDtl){
		return 0;
	}    

	public int getSurvivalBenefit(PolicyDetail polDtl,Date purDate){
		int total = 0;
		char status = getPolicyStatus(polDtl,purDate);
		// Only in the year that equals the 10-year term, and only when the status is not 'L', 'R'
		// or 'E', is anything paid.
		int yrs = Plan.getAge(false, polDtl.getDOC(), purDate);
		if (yrs == polDtl.getTerm()){
			if (status != 'L' && status != 'R'  
					&& status != 'E'){
				int ms =  computeBasicSum(polDtl);
				total = ms + getLAAmount(polDtl,purDate,false);
			}
		}        
		return total;
	}
	public String getReturnSummary(PolicyDetail polDtl, boolean showIRR) {
		StringBuffer sb = new StringBuffer();
		Date maturityDate = getMaturityDate(polDtl);
		// Age is taken at the maturity date, so the printed age is the age at maturity.
		int entryAge = getAge(maturityDate,polDtl.getPolicyMembers());   
		double ms =  computeBasicSum(polDtl);
		int la = getLAAmount(polDtl,maturityDate,false); 
		double total = ms + la;

		sb.append("\nOn Maturity (at age ").append(String.valueOf(entryAge)).append(" Yrs)");
		sb.append("\nTotal:").append(Utilities.getFormatNumber(total,0));
		sb.append("\nMat.Breakup");
		sb.append("\nMSA:").append(Utilities.getFormatNumber(ms,0));
		sb.append("\nLA:").append(Utilities.getFormatNumber(la,0));
		if(showIRR){
			double[] cashFlow = new double[polDtl.getTerm()+1];
			double anu=InsuranceCommon.getAnnualPremium(polDtl.getPremium(),polDtl.getMode());
			// With PPT 1 only index 0 carries a premium, and the maturity total sits at index 10.
			for(int i=0;i<polDtl.getPPT();i++)
				cashFlow[i]+=-anu;
		    cashFlow[polDtl.getTerm()] = total; 		
	    	double irr = Utilities.getIRR(cashFlow,0.04)*100;
			sb.append("\n\nIRR:").append(Utilities.getFormatNumber(irr,2));
		}
		return sb.toString();        
	}
	public Vector getLoyaltyApplicable(){
		Vector result = new Vector();
		result.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_MSA));
		result.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_SA));
		return result;
	}
	private int computeBasicSum(PolicyDetail polDtl){
		int entryAge = getAge(polDtl.getDOC(),polDtl.getPolicyMembers());
		// Reads the base table rate for term 10 and PPT 1 through super, skipping this class's
		// flat 200.
		double basicPremiumRate = super.getBasicPremium(entryAge, 10, 1, 0, 1);
		// Integer division: SA 300000 gives 60000 units, which falls in the 50000..98999 band, so
		// the rate is loaded by 1.0125.
		double siUnits = polDtl.getSA()/ 5;    
		double institutePremiumPerUnit = basicPremiumRate;
		if (siUnits < 50000){        	
		}else if (siUnits >= 50000 && siUnits < 99000){
			institutePremiumPerUnit *= 1.0125;
		}else{
			institutePremiumPerUnit *= 1.03;
		}
		// The rate applies per 1000 units, and the result is rounded to a whole number.
		double annPremium = Utilities.round(siUnits * institutePremiumPerUnit/1000, 0);
		return (int) annPremium;
	}
	public int getMaxValidRiderAmount(PolicyDetail polDtl,int riderAmount) {    
	    return 0;
    }			
	public double getPremium(PolicyDetail polDtl,Date asOnDate){
		double premium = super.getPremium(polDtl,asOnDate);    	
		return Utilities.round(premium,0);        
	}
	public int getSUC(PolicyDetail polDtl, Date asOnDate) {    
		// Integer arithmetic: 150000/5*4 gives 120000. The rounding leaves an integer unchanged.
		return (int) Utilities.round(polDtl.getSA()/5*4,0);
	}			
	public int getLAAmount(PolicyDetail polDtl,Date asOnDate,boolean force) {    
		int la = 0;
		// LA applies only after 10 years, counted up to the first unpaid premium
		if (Utilities.getAgeAtDate(polDtl.getDOC(),Utilities.minDate(asOnDate,polDtl.getFUP())) >= 10){
			// The caller's SA is saved so it can be put back after the temporary swap below.
			int sa = polDtl.getSA();
			try{
				//Change SA to Basic Sum for computing LA when Loyalty is M.
				if (polDtl.getLoyaltyBasedOn() == Loyalty.BASED_ON_MSA){
				  polDtl.setSA(computeBasicSum(polDtl));
				}
				// The base LA is computed as at one year after commencement, whatever asOnDate is.
				la = super.getLAAmount(polDtl,Utilities.addYrs(polDtl.getDOC(),1),force);			  			
			}finally{
				// The finally block restores SA even if the base call throws, so polDtl never
				// keeps the basic sum as its SA.
				polDtl.setSA(sa);
			}
		}
		return la;
	}
    public boolean isServiceTaxApplicable() {
        return true;
    }

}
