/*
 * Defines a premium-waiver rider whose rate comes from a CSV resource and whose limits come from
 * the policy's plan, fetched through Plan.getPlan by plan id. The single checks feed
 * isRiderDataValid, which isRiderAllowed runs once its term, PPT and amount limits pass.
 * getRiderPremium combines lookupPremium's rate, the plan's mode rebate and getMaxRiderAmount,
 * then splits the result by payment mode.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

/**
 * Rider whose rates come from the CSV in resourcePath. All its limits are taken from the
 * policy's plan.
 */
public class PWBRider extends Rider {
	public PWBRider()
	{
		super(Rider.PREMIUM_WAIVER_ID);
		this.resourcePath="/res/PWBRiderPremium.csv";
	}
	
	public int getMaxRiderMaturityAge()
	{
		return 18;
	}
	
	public int getMinRiderAge()
	{
		return 0;
	}
	
	/**
	 * The amount is the plan's premium without riders, truncated to int, passed with the policy
	 * mode to InsuranceCommon.getAnnualPremium and truncated again.
	 */
	public int getMaxRiderAmount(PolicyDetail policyDetail,Date rcd)
	{
		Plan thePlan=Plan.getPlan(policyDetail.getPlanId());
		Plan.getAge(false, policyDetail.getDOC(), rcd);
		int premium=(int)thePlan.getPremiumWithoutRider(policyDetail, rcd);
		
		return (int)InsuranceCommon.getAnnualPremium(premium, policyDetail.getMode());
	}
	
	public int getMinRiderAmount()
	{
		return 0;
	}
	
	public int getMaxRiderAgeAtEntry(PolicyDetail policyDetail,Date rcd)
	{
		Plan thePlan=Plan.getPlan(policyDetail.getPlanId());
		return thePlan.getMaxAgeAtEntry();
	}
	
	/**
	 * Cover runs to age 18: age 10 gives 18 - 10 = 8 years, while 18 or over gives 0, which
	 * isRiderAllowed treats as not allowed. The term argument is not used.
	 */
	public int getMaxValidRiderTerm(int age,int term)
	{
		if(age<18)
			return (getMaxRiderMaturityAge()-age);//Maturity age is 18 years
		else
			return 0;
	}

	public int getMaxValidRiderTerm(PolicyDetail policyDetail,Date rcd)
	{
		Plan thePlan=Plan.getPlan(policyDetail.getPlanId());
		int age=thePlan.getAge(policyDetail.getDOC(), policyDetail.getPolicyMembers());
		return getMaxValidRiderTerm(age, policyDetail.getTerm());
	}
	
	public int getMaxValidRiderPPT(int age,int term,int ppt)
	{
		if(ppt<=0)
			return 0;
		else
			return ppt;
	}
	
	public int getMaxValidRiderPPT(PolicyDetail policyDetail,Date rcd)
	{
		Plan thePlan=Plan.getPlan(policyDetail.getPlanId());
		int age=thePlan.getAge(policyDetail.getDOC(), policyDetail.getPolicyMembers());
		return getMaxValidRiderPPT(age,policyDetail.getTerm(),policyDetail.getPPT());
	}
	
	public int isRiderSAValid(PolicyDetail polDetail,RiderDetail riderDetail,Date rcd)
	{
		return 0;
	}

	/**
	 * Checks the proposer's age: plans 178, 184 and 185 need 19 to 54, other plans 19 to 49, else
	 * code 262 is returned. Example: a proposer aged 52 passes on plan 184 but fails on any other
	 * plan.
	 */
	public int isRiderAgeValid(PolicyDetail polDetail,RiderDetail riderDetail,Date rcd)
	{
		int retVal=0;
		
		Plan thePlan=Plan.getPlan(polDetail.getPlanId());
		int age=thePlan.getProposerAge(polDetail.getDOC(), polDetail.getPolicyMembers());
		if(polDetail.getPlanId()==178||polDetail.getPlanId()==184||polDetail.getPlanId()==185 )
		{
			if(age<=18||age>=55)
				retVal=262;
		}
		else
		{
			if(age<=18||age>=50)
				retVal=262;
		}
		return retVal;
	}
	
	public int isRiderTermValid(PolicyDetail polDetail,RiderDetail riderDetail,Date rcd)
	{
		return 0;
	}
	
	public int isRiderPPTValid(PolicyDetail polDetail,RiderDetail riderDetail,Date rcd)
	{
		return 0;
	}
	
	/**
	 * Collects each positive code as a string in age, term, PPT, SA order; an empty Vector means
	 * valid, and here only the age check can add one.
	 */
	public Vector isRiderDataValid(PolicyDetail polDetail,RiderDetail riderDetail,Date rcd)
	{
		Vector errors=new Vector();
		int ret;
		if((ret=isRiderAgeValid(polDetail,riderDetail,rcd))>0)
				errors.addElement(String.valueOf(ret));
		if((ret=isRiderTermValid(polDetail,riderDetail,rcd))>0)
				errors.addElement(String.valueOf(ret));
		if((ret=isRiderPPTValid(polDetail,riderDetail,rcd))>0)
				errors.addElement(String.valueOf(ret));
		if((ret=isRiderSAValid(polDetail,riderDetail,rcd))>0)
				errors.addElement(String.valueOf(ret));
		
		return errors;
	}

	public boolean isRiderAllowed(int age,int term,int ppt)
	{
		if(getMaxValidRiderTerm(age, term)==0)
			return false;
		
		if(getMaxValidRiderPPT(age,term,ppt)<=1)
			return false;
		
		return true;
		
		
	}
	
	/**
	 * Uses the policy's DOC as the date throughout and fails as soon as the term or amount is 0 or
	 * the PPT differs from the policy's; it then validates a RiderDetail built from them with
	 * premium 0.
	 */
	public boolean isRiderAllowed(PolicyDetail policyDetail,Date rcd)
	{
		int term=getMaxValidRiderTerm(policyDetail,policyDetail.getDOC());
		
		if(term==0)
			return false;
		
		int ppt=getMaxValidRiderPPT(policyDetail, policyDetail.getDOC());
		
		if(ppt!=policyDetail.getPPT())
			return false;
		
		float sumAssured=getMaxRiderAmount(policyDetail, policyDetail.getDOC());
		
		if(sumAssured==0)
			return false;
		
		RiderDetail riderDetail=new RiderDetail(getRiderId(), term, ppt, sumAssured, 0);


		Vector vecRetCode=isRiderDataValid(policyDetail, riderDetail, policyDetail.getDOC());

		if(vecRetCode.size()>0)
			return false;
		else
			return true;
	}
	
	/**
	 * Reads the CSV one character at a time, dropping CR and LF, and parses a row as
	 * Age,PPT,Rate,Plan when its LF arrives, so a last row without one is never checked. The first
	 * row matching the proposer's age, the plan and the rider PPT gives the rate; no match, or any
	 * failure reported through MobileMitra.showException, gives 0.
	 */
	protected final double lookupPremium(PolicyDetail policyDetail,RiderDetail riderDetail,Date rcd)
	{
		InputStream isRider=null;
		try{
			double applicableRate=0;
			Class cls=Class.forName("com.solnobex.bimamitra.model.LICPlan"+String.valueOf(policyDetail.getPlanId()));
			Plan thePlan=(Plan)cls.newInstance();
			int age=thePlan.getProposerAge(policyDetail.getDOC(), policyDetail.getPolicyMembers());
			
			String str="";
			isRider=this.getClass().getResourceAsStream(this.resourcePath);
			InputStreamReader istrrRider=new InputStreamReader(isRider);
			int intRiderVal;
			
	        while ((intRiderVal = istrrRider.read())!=-1) {
	        	
	        	if(intRiderVal != '\n' && intRiderVal != '\r')
	        	str+=(char)intRiderVal;
	            if(intRiderVal == '\n') //New Line
	            {
	                String arrStr[]=Utilities.split(str,",");
	                //Age,PPT,Rate,Plan
	                int rateAge=Integer.parseInt(arrStr[0]);
	                int ratePPT=Integer.parseInt(arrStr[1]);
	                double rate=Double.parseDouble(arrStr[2]);
	                int ratePlanID=Integer.parseInt(arrStr[3]);
	            	int planID=policyDetail.getPlanId();
	            	// Plan 185 uses the rates of plan 184
	            	if(planID==185)
	            		planID=184;
		            if(rateAge==age && ratePlanID==planID && ratePPT==riderDetail.getRiderPPT())
		            {
	            		applicableRate=rate;
	            		return applicableRate;
		            }
		                str="";
	            }
	            
	
	        }
	        return applicableRate;
	    }catch(Exception ex){
	    	MobileMitra.showException(ex);
	    	return 0;
	    }finally{
	    	try{
	    		if(isRider!=null) isRider.close();
	    	}catch(Exception ex){
	    	}
	    }
	}
	
	/**
	 * The rate is raised by the mode rebate and applied per 100 of the rider amount, then divided
	 * for monthly-type, quarterly and half-yearly modes. Example: rate 2.5, rebate 0, amount 12000
	 * gives 300 a year, or 25 in MLY mode.
	 */
	public double getRiderPremium(PolicyDetail policyDetail,RiderDetail riderDetail,Date rcd)
	{
		double riderRate=this.lookupPremium(policyDetail, riderDetail, rcd);
		
		double premium=riderRate+riderRate*Plan.getPlan(policyDetail.getPlanId()).modeRebate(policyDetail);

		premium=premium*getMaxRiderAmount(policyDetail, rcd)/100;
		
		if(policyDetail.getMode()==Mode.MLY||policyDetail.getMode()==Mode.MLYECS||policyDetail.getMode()==Mode.SSS)
			premium=premium/12;
		else if(policyDetail.getMode()==Mode.QLY)
			premium=premium/(double)4;
		else if(policyDetail.getMode()==Mode.HLY)
			premium=premium/(double)2;
		return premium;
	}
}
