/*
 * Defines plan 8, with a premium-paying term of 1 and a term that always runs to age 80, for entry
 * ages 12 to 60. Age validation looks up the computed age in the base class's list of allowed
 * ages, and uses the min/max bounds only to pick the error code. SA must be at least 30000 and a
 * multiple of 5000, and the large-SA rebate is zero.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan8 extends LICPlan {

	public LICPlan8(){
		super(8);  
		remark = "/res/BasicPremium8.csv";
	}   	
	public int isAgeValid(PolicyDetail polDtl) {    
	    // Returns 0 when the age is valid, otherwise an error code; 245 means there are no policy
	    // members.
	    int errCode = 0;
	    if (polDtl.getPolicyMembers().size() == 0){
			errCode = 245;
		}else{
	    	int age = getAge(polDtl.getDOC(),polDtl.getPolicyMembers());
	    	Vector ages = getAge();
	        int idx = ages.indexOf(String.valueOf(age));            
	        // An age missing from the list but still inside min..max produces no error.
	        if(idx<0){
	            if (age < getMinAgeAtEntry()){
	                errCode = 258;    
	            }else if(age > getMaxAgeAtEntry()){
	                errCode = 146;    
	            }
	        }   
	    }
        return errCode;
    }
	public int getMaxAgeAtEntry(PolicyDetail polDtl) {    
    	// Ignores polDtl and returns the fixed limit of 60.
    	return getMaxAgeAtEntry();
    }	
	protected final String getPlanName(){
		return "WLP";
	}
	protected final String getPlanCode(){
		return "ENP";
	}
	public int getMinAgeAtEntry() {
		return 12;
	}
	public int getMaxAgeAtEntry() {
		return 60;
	}
	public int getMaturityAge() {
		return 80;
	}
	public int getMinTerm() {
		return 20;
	}
	public int getMaxTerm() {
		return 65;
	}
	public Vector getPPT(int entryAge, int term, Date doc) {
		Vector ret = new Vector();
		ret.addElement("1");
		return ret;
	}
	public Vector getTerm(int entryAge,int ageNearDate,Date doc) {    
		Vector ret = new Vector();
		// The single term ends at age 80, so entry at 30 gives 50.
		ret.addElement(String.valueOf(80 - entryAge));	
		return ret;
	}
	public int isSAValid(PolicyDetail polDtl) {    
		int valid = 0;
		if(polDtl.getSA() < 30000)        
			valid = 60;
		// getSA is integer-valued, so the division truncates. For 32500 it gives 6, and
		// 6*5000=30000 differs, so the result is 111. This check runs last and overrides a 60 set
		// above.
		double tmp = polDtl.getSA()/5000;
		if(tmp*5000 != polDtl.getSA())
			valid = 111;
		return valid;        
	}   
	public double largeSARebate(PolicyDetail polDtl,Date purchaseDate) {
		return 0;
	}
}
