/*
 * Describes the ENP plan, with entry ages 12 to 65, terms 5 to 55 and maturity by age 75. Its
 * premium table is named by remark.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class LICPlan14 extends LICPlan {
	public LICPlan14()
	{
		super(14);
		remark = "/res/BasicPremium14.csv";
	}
	
	@Override
	protected final String getPlanName() {
		return "ENP";
	}

	@Override
	protected final String getPlanCode() {
		return "ENP";
	}
	
	@Override
	public int getMinAgeAtEntry() {
		return 12;
	}
	@Override
	public int getMaxAgeAtEntry() {
		return 65;
	}
	@Override
	public int getMinTerm() {
		return 5;
	}
	@Override
	public int getMaxTerm() {
		return 55;
	}
	@Override
	public int getMaturityAge(){
		return 75;
	}
	
	@Override
	public Vector getPPT(int entryAge, int term, Date doc) {
		// The only option is the term itself, so a 5 year term allows only "5".
		Vector<String> ppt = new Vector<String>();
		ppt.addElement(String.valueOf(term));
		return ppt;
	}
}
