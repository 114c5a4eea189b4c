/*
 * Sets the limits for plan 102: entry age 0 to 12, terms 15 to 45, rates from BasicPremium102.csv,
 * a proposer always required and nearBirthday off. getTerm keeps only the terms whose maturity age
 * is 20 to 30 or exactly 35, 40 or 45. getPPT offers a single premium (1) and, for terms up to 35,
 * a PPT equal to the term.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan102 extends LICPlan {
	
	public LICPlan102(){
		super(102);
		remark = "/res/BasicPremium102.csv";
		nearBirthday = false;
	}
	public boolean isProposerRequired(int rev){
		return true;
	}
	public int getMinAgeAtEntry(){
		return 0;
	}
	public int getMaxAgeAtEntry(){
		return 12;
	}
	public int getMinTerm(){
		return 15;
	}
	public int getMaxTerm(){
		return 45;
	}
	public int getMaturityAge(){
		return 45;
	}
	protected final String getPlanName() {
		return "ENP";
	}

	protected final String getPlanCode() {
		return "ENP";
	}
	public Vector getPPT(int age ,int term, Date doc){
		Vector x = new Vector();
		x.addElement(String.valueOf(1));
		if(term <= 35)
			x.addElement(String.valueOf(term));
		return x;
	}
	/**
	 * Example: entry age 5 yields terms 15 to 25 (maturity ages 20 to 30), then 30, 35 and 40
	 * (maturity ages 35, 40 and 45).
	 */
	public Vector getTerm(int age, int ppt, Date doc){
		Vector x = new Vector();
		int i = getMinTerm();
		while(i <=  getMaxTerm()   ){
			if((age + i) <= getMaturityAge() && (age + i) >= 20){
				if((age + i) <= 30 ||
					(age + i) == 35 || (age + i) == 40 || (age + i) == 45){
					x.addElement(String.valueOf(i));
				}
					
			}
			i++;
		}
		return x;
	}
		
}
