/*
 * Defines plan 807, which requires a child on the policy, has terms of 8 to 25 and entry ages 18
 * to 50, and offers PPT of 1 or the full term. getTerm narrows the terms by a second age argument,
 * and isAgeValid adds a child-age limit of 17 after the base check. Premiums are rounded to whole
 * units, rebates depend on SA band and mode, and SUC is 1.75 times SA.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan807 extends LICPlan {

	public LICPlan807(){
		super(807);
		remark = "/res/BasicPremium807.csv";
	}   	
	public int getMaxAgeAtEntry() {
		return 50;
	}
	protected final String getPlanName() {
		return null;
	}
	protected final String getPlanCode() {
		return null;
	}
	public int getMinAgeAtEntry() {
		return 18;
	}
	public int getMinTerm() {
		return 8;
	}
	public int getMaxTerm() {
		return 25;
	}
	public int getMaturityAge() {
		return 75;
	}	
	public Vector getTerm(int entryAge,int ageNearDate,Date doc) {        
		Vector ret = new Vector();
		// Worked example: with ageNearDate 5 and entryAge 30, min is 13 and the upper cap is
		// 25-5=20. The maturity-age check (30+20 is at most 75) lets all of 13..20 through.
		int min = Math.max(18 - ageNearDate,8);
		for(int i=min;i<=getMaxTerm();i++){
			if (i < 8) continue;
			if (i > (25 - ageNearDate)) continue;
			if ((entryAge+i) > getMaturityAge()) continue;
			ret.addElement(String.valueOf(i));			
		}		
		return ret;
	}
	public boolean isChildRequired() {
		return true;
	}
	public Vector getPPT(int entryAge, int term, Date doc) {
		Vector ret = new Vector();
		// PPT options are 1 or a PPT equal to the term.
		ret.addElement(String.valueOf(1));
		ret.addElement(String.valueOf(term));
		return ret;
	}
	public boolean isServiceTaxApplicable() {
		return true;
	}    
    public double getPremium(PolicyDetail polDtl,Date asOnDate){
    	double premium = super.getPremium(polDtl,asOnDate);    	
    	return Utilities.round(premium,0);        
    }
	public double largeSARebate(PolicyDetail polDtl,Date purchaseDate) {
		double rebate = 0;
		// Single mode gets -4 for SA 200000..499999 and -6 from 500000. Other modes get -2 and -3.
		// Below 200000 there is no rebate.
		if(polDtl.getMode() == Mode.SINGLE){
			if (polDtl.getSA() >= 200000 && 
					polDtl.getSA() < 500000){
			    rebate = -4;
			}else if (polDtl.getSA() >= 500000){
				rebate = -6;
			}
		}else{
			if (polDtl.getSA() >= 200000 && 
					polDtl.getSA() < 500000){
			     rebate = -2;
			}else if (polDtl.getSA() >= 500000){
				rebate = -3;
			}
		}	
		return rebate;
	}
	public int getMaxValidRiderAmount(PolicyDetail polDtl,int riderAmount) {    
		// No rider is allowed under single mode.
		if(polDtl.getMode() == Mode.SINGLE) return 0;
		return super.getMaxValidRiderAmount(polDtl,riderAmount);
    }		
    public double modeRebate(PolicyDetail polDtl){
    	double rebate = 0;
    	// Only mode chars 'H' and 'Y' get a rebate; every other mode returns 0.
    	switch(polDtl.getMode()){
    	case 'H':
    		rebate = -0.01;
    		break;
    	case 'Y':
    		rebate = -0.02;
    		break;
    	}        
    	return rebate;
    }
    public int getSUC(PolicyDetail polDtl, Date asOnDate) {                      
	    // The cast truncates; for example 1.75*150000 gives 262500.
	    return (int) (1.75 * polDtl.getSA());
    }
	public int isSAValid(PolicyDetail polDtl) {    
		int valid = 0;
		// 42 applies when SA is below 100000. The 5000-multiple check below overrides it with 111.
		if(polDtl.getSA() < 100000)        
			valid = 42;
		double tmp = polDtl.getSA()/5000;
		if(tmp*5000 != polDtl.getSA())
			valid = 111;
		return valid;        
	}   
	public Vector getLoyaltyApplicable(){
		Vector result = new Vector();
		result.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_PREMIUM));
		result.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_SA));
		return result;
	}	    
	public int isAgeValid(PolicyDetail polDtl) {    
	    int errCode = super.isAgeValid(polDtl);
	    if (errCode == 0){
	    	int childAge = getChildAge(polDtl.getDOC(),polDtl.getPolicyMembers());
	    	// The child age is checked only when the base age check passes; an age above 17 gives
	    	// 179.
	    	if (childAge > 17) errCode=179;
	    }
	    return errCode;
	}    
}
