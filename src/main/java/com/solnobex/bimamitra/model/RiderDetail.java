/*
 * Mutable record of one rider chosen on a policy; the constructor sets all five fields and each
 * setter changes one, with no checks on the values.
 */
package com.solnobex.bimamitra.model;

/**
 * A detail of rider, such as its id, term, PPT, sum assured and premium.
 * 
 */
public class RiderDetail{
	
	protected int riderId;
	private int riderTerm;
	private int riderPPT;
	/**
	 * Held as a double, while TermRider compares it with whole amounts such as 100000 and 25 *
	 * 100000.
	 */
	private double riderSA;
	private double riderPremium;

	public int getRiderId(){
		return riderId;
	}
	
	public void setRiderId(int riderId){
		this.riderId = riderId;
	}
	
	public int getRiderPPT(){
		return riderPPT;
	}
	
	public void setRiderPPT(int riderPPT){
		this.riderPPT = riderPPT;
	}
	
	public double getRiderPremium(){
		return riderPremium;
	}
	
	public void setRiderPremium(double riderPremium){
		this.riderPremium = riderPremium;
	}
	
	public double getRiderSA(){
		return riderSA;
	}
	
	public void setRiderSA(double riderSA){
		this.riderSA = riderSA;
	}
	
	public int getRiderTerm(){
		return riderTerm;
	}
	
	public void setRiderTerm(int riderTerm){
		this.riderTerm = riderTerm;
	}
	
	/**
	 * The premium is stored as given; TermRider.isRiderAllowed passes 0 when it only needs a trial
	 * detail to validate.
	 */
	public RiderDetail(int riderId, int riderTerm, int riderPPT, double riderSA,
			double riderPremium) {
		this.riderId = riderId;
		this.riderTerm = riderTerm;
		this.riderPPT = riderPPT;
		this.riderSA = riderSA;
		this.riderPremium = riderPremium;
	}
}
