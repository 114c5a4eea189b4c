/*
 * Plain holder for one premium amount and the plan, term, PPT, age and year it applies to; each
 * getter returns its field unchanged and nothing checks the values. Only planId is private, so
 * subclasses can set the rest directly.
 */
package com.solnobex.bimamitra.model;

public class Premium {
	private int planId;
	protected int term;
	protected int ppt;
	protected int age;
	protected double amount;
	protected int year;
	
	
	public Premium(){
	}
	
	public int getPlanId(){
		return planId;
	}
	
	public void setPlanId(int planId){
		this.planId = planId;
	}
	
	public int getTerm(){
		return term;
	}
	
	public void setTerm(int term){
		this.term = term;
	}
	
	public int getPPT(){
		return ppt;
	}
	
	public void setPPT(int ppt){
		this.ppt = ppt;
	}
	
	public int getAge(){
		return age;
	}
	
	public void setAge(int age){
		this.age = age;
	}
	
	public double getAmount(){
		return amount;
	}
	
	public void setAmount(double amount){
		this.amount = amount;
	}
	
	public int getYear(){
		return year;
	}
	
	public void setYear(int year){
		this.year = year;
	}
}
