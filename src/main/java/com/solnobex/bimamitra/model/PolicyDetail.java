/*
 * Holds one policy's inputs and settings together with its members, and offers rider operations
 * that find members by their type code. Plan and rider methods take it as the data they compute
 * from, and clone copies everything into another instance.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;

public class PolicyDetail {
	// Policy Detail	
	private Date DOC;
	private int planId ;
	private int term;
	private int ppt;
	private char mode;
	private int sumAssured;
	private double premium;
	
	//Policy Member
	private PolicyMembers policyMembers=new PolicyMembers();
	
	// Payment Detail	
	private Date fup;
	
	// Loyalty
	private char loyaltyBasedOn;
	private double loyaltyRate;
	
	//Annuity
	private int annuityOption;
	private char annuityMode;
	
	
	
	public Date getDOC() {
		return DOC;
	}

	public void setDOC(Date doc) {
		DOC = doc;
	}

	public int getPlanId() {
		return planId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public int getTerm() {
		return term;
	}

	public void setTerm(int term) {
		this.term = term;
	}

	public int getPPT() {
		return ppt;
	}

	public void setPPT(int ppt) {
		this.ppt = ppt;
	}

	public char getMode() {
		return mode;
	}

	public void setMode(char mode) {
		this.mode = mode;
	}

	public int getSA() {
		return sumAssured;
	}

	public void setSA(int sumAssured) {
		this.sumAssured = sumAssured;
	}

	public double getPremium() {
		return premium;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public void addPrimaryHolder(String name,Date DOB,char gender)
	{
		policyMembers.addPrimaryHolder(name, DOB, gender);
	}
	public void addJointHolder(String name,Date DOB,char gender)
	{
		policyMembers.addJointHolder(name, DOB, gender);
	}
	public void addProposer(String name,Date DOB,char gender)
	{
		policyMembers.addProposer(name, DOB, gender);
	}
	public void addOtherMember(String name,Date DOB,char gender)
	{
		policyMembers.addOtherMember(name, DOB, gender);
	}

	public PolicyMembers getPolicyMembers()
	{
		return policyMembers;
	}

	/**
	 * Looks through every member of the given type and every rider on each; when several match,
	 * the last one found wins, and with no match the result is 0.
	 */
	public double getRiderSA(char memberType,int riderId)
	{
		double riderSA=0;
		for(int i=0;i<policyMembers.size();i++)
		{
			PolicyMember theMember=(PolicyMember)policyMembers.elementAt(i);
			
			
			if(theMember.getMemberType()==memberType)
			{
			
				for(int j=0;j<theMember.getRiders().size();j++)
				{
					RiderDetail theRider=(RiderDetail)theMember.getRiders().elementAt(j);
					if(theRider.getRiderId()==riderId)
					{
						riderSA=theRider.getRiderSA();
					}
				}
			}
		}
		return riderSA;
	}
	/**
	 * Only the first member of the given type is changed: its first rider with this id is removed,
	 * and a new one is added only when sa is above 0, so sa 0 just removes. With no member of that
	 * type nothing happens.
	 */
	public void addRider(char memberType,int riderId,int term,int ppt, double sa,double premium)
	{
		for(int i=0;i<this.policyMembers.size();i++)
		{
			PolicyMember theMember=(PolicyMember)this.policyMembers.elementAt(i);
			
			
			if(theMember.getMemberType()==memberType)
			{
			
				for(int j=0;j<theMember.getRiders().size();j++)
				{
					RiderDetail theRider=(RiderDetail)theMember.getRiders().elementAt(j);
					if(theRider.getRiderId()==riderId)
					{
						theMember.getRiders().removeElementAt(j);
						break;
					}
				}
				
				if(sa>0)
					theMember.addRider(riderId, term, ppt, sa, premium);
				
				return;
			}
			
		}
	}

	/**
	 * Unlike addRider, this visits every member of the type, removing the first matching rider
	 * from each.
	 */
	public void removeRider(char memberType,int riderId)
	{
		for(int i=0;i<this.policyMembers.size();i++)
		{
			PolicyMember theMember=(PolicyMember)this.policyMembers.elementAt(i);
			
			
			if(theMember.getMemberType()==memberType)
			{
			
				for(int j=0;j<theMember.getRiders().size();j++)
				{
					RiderDetail theRider=(RiderDetail)theMember.getRiders().elementAt(j);
					if(theRider.getRiderId()==riderId)
					{
						theMember.getRiders().removeElementAt(j);
						break;
					}
				}
			}
			
		}
	}

	public void setFUP(Date DOP){
		this.fup=DOP;
	}
	public Date getFUP(){
		return this.fup;
	}
	
	public void setLoyaltyBasedOn(char basedOn)
	{
		this.loyaltyBasedOn=basedOn;
	}

	public char getLoyaltyBasedOn()
	{
		return this.loyaltyBasedOn;
	}

	public void setLoyaltyRate(double rate){
		this.loyaltyRate=rate;
	}
	public double getLoyaltyRate(){
		return loyaltyRate;
	}
	
	public int getAnnuityOption() {
		return annuityOption;
	}

	public void setAnnuityOption(int annuityOption) {
		this.annuityOption = annuityOption;
	}

	public char getAnnuityMode() {
		return annuityMode;
	}

	public void setAnnuityMode(char annuityMode) {
		this.annuityMode = annuityMode;
	}

	/**
	 * Copies this object's values into the argument rather than returning a new object. The Date
	 * fields are assigned directly, so both objects share the same Date instances; members and
	 * riders are rebuilt as new objects and appended after any members the target already has.
	 */
	public void clone(PolicyDetail policyDetail){
		//Clone the values from one PolicyDetail object to other
		policyDetail.setDOC(this.DOC);
		policyDetail.setFUP(this.fup);
		policyDetail.setPlanId(this.planId);
		policyDetail.setTerm(this.term);
		policyDetail.setPPT(this.ppt);
		policyDetail.setSA(this.sumAssured);
		policyDetail.setMode(this.mode);
		policyDetail.setPremium(this.premium);
		policyDetail.setLoyaltyRate(this.loyaltyRate);
		policyDetail.setLoyaltyBasedOn(this.loyaltyBasedOn);
		policyDetail.setAnnuityOption(this.annuityOption);
		policyDetail.setAnnuityMode(this.annuityMode);
		
		
		for(int i=0;i<this.policyMembers.size();i++)
		{
			PolicyMember thisPolicyMember=(PolicyMember)this.policyMembers.elementAt(i);
			PolicyMember clonedPolicyMember=new PolicyMember(thisPolicyMember.getName(), thisPolicyMember.getDOB(),thisPolicyMember.getGender(), thisPolicyMember.getMemberType());
			policyDetail.getPolicyMembers().addElement(clonedPolicyMember);
			
			for(int j=0;j<thisPolicyMember.getRiders().size();j++)
			{
				RiderDetail thisRiderDetail=(RiderDetail)thisPolicyMember.getRiders().elementAt(j);
				RiderDetail clonedRiderDetail=new RiderDetail(thisRiderDetail.getRiderId(), thisRiderDetail.getRiderTerm(), thisRiderDetail.getRiderPPT(), thisRiderDetail.getRiderSA(), thisRiderDetail.getRiderPremium());
				clonedPolicyMember.getRiders().addElement(clonedRiderDetail);
			}
		}

	}
}
