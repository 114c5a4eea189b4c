/*
 * A Member tagged with a one-letter type code and carrying its own Vector of RiderDetail entries;
 * PolicyDetail finds members by that code.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class PolicyMember extends Member {
	protected char memberTypeCode;
	public static char PRIMARY_HOLDER='H';
	public static char JOINT_HOLDER='J';
	public static char PROPOSER='P';
	public static char OTHER_HOLDER='O';

	protected Vector riders;
	
	public PolicyMember(String name,Date DOB,char gender,char memberType) {
		super(name, DOB, gender);
		memberTypeCode=memberType;
		riders=new Vector();
	}
	public char getMemberType() {
		return memberTypeCode;
	}

	/**
	 * Drops entries with the same rider id before appending the new one at the end.
	 */
	public void addRider(int riderId,int term,int ppt,double sa,double premium)
	{
		for(int i=0;i<riders.size();i++)
		{
			RiderDetail aRiderDetail=(RiderDetail)riders.elementAt(i);
			if(aRiderDetail.getRiderId()==riderId)
			{
				riders.removeElementAt(i);
			}
		}
		RiderDetail riderDetail=new RiderDetail(riderId,term,ppt,sa,premium);
		riders.addElement(riderDetail);
		
	}
	
	public void removeRider(int riderId)
	{
		for(int i=0;i<riders.size();i++)
		{
			RiderDetail aRiderDetail=(RiderDetail)riders.elementAt(i);
			if(aRiderDetail.getRiderId()==riderId)
			{
				riders.removeElementAt(i);
			}
		}
		
	}

	public void removeAllRider()
	{
		riders.removeAllElements();
	}

	/**
	 * Returns the live Vector, so PolicyDetail edits it directly.
	 */
	public Vector getRiders()
	{
		return riders;
	}
	
	

}
