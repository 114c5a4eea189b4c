/*
 * Loads the plan catalogue from /res/InsurancePlan.csv into this Vector as BasePlan entries,
 * optionally keeps only plans in force on a given date, and resolves a plan number to a Plan
 * instance of class LICPlan followed by the plan id.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.MobileMitra;
import com.solnobex.bimamitra.lib.Utilities;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

public class PlanList extends Vector {
	public PlanList()
	{
		loadPlans();
		
	}
	
	public PlanList(Date dateOfSearch)
	{
		loadPlans();
		
		BasePlan basePlan;

		// Walks backwards so removing an element does not shift entries still to be visited. A
		// plan is dropped if it starts after the date or has an end date before it; one started
		// earlier with no end date stays.
		for(int i=this.size()-1;i>=0;i--)
		{
			basePlan=(BasePlan)this.elementAt(i);

			if((basePlan.getStartDate().getTime()>dateOfSearch.getTime()||basePlan.getEndDate()!=null)&&(basePlan.getStartDate().getTime()>dateOfSearch.getTime()||basePlan.getEndDate().getTime()<dateOfSearch.getTime()))
			   this.removeElementAt(i);	
			System.out.println(String.valueOf(i));
		}
	}
	
	/**
	 * Matches plan numbers ignoring case and returns the first entry whose class can be
	 * instantiated; a failure is reported and the search goes on. With no such entry
	 * PlanNoNotFoundException is thrown.
	 */
	public Plan getPlan(String planNo)  throws PlanNoNotFoundException    {
		Plan objReturnPlan=null;
		BasePlan basePlan=null;
		boolean isFound=false;
		for(int i=0;i<this.size();i++)
		{
			 basePlan=(BasePlan)this.elementAt(i);
			if(basePlan.planNo.equalsIgnoreCase(planNo))
			{
				try{
					Class cls=Class.forName("com.solnobex.bimamitra.model.LICPlan"+String.valueOf(basePlan.planId));
					objReturnPlan=(Plan)cls.newInstance();
					isFound=true;
					break;
				}
				catch(Exception ex)
				{
					
					MobileMitra.showException(ex);
				}
				
			}
		}
		
		if(isFound==true)
			return objReturnPlan;
		else
			throw new PlanNoNotFoundException();
	}
	private void loadPlans()
	{
		String str="";
		InputStream is = null;

		try{
	        is = getClass().getResourceAsStream("/res/InsurancePlan.csv");  
	        InputStreamReader istr=new InputStreamReader(is);
	        int intVal;
	        while ((intVal = istr.read())!=-1) {
	        	
	        	if(intVal != '\n')
	        	str+=(char)intVal;
	            if(intVal == '\n') //New Line
	            {
	                // Columns are plan id, name, plan number, start date and end date.
	                String arrStr[]=Utilities.split(str,",");
	                boolean isPlanOK=true;
	        	    if(Utilities.RegMode=="Demo")
	        	    {
	        	    	isPlanOK=false;
	        	    	int planID=Integer.parseInt(arrStr[0]);
	        	    	// Demo mode only allows plans 14 and 75
	        	    	if(planID==14||planID==75)
	        	    		isPlanOK=true;
	        	    		
	        	    }
	        	    if(isPlanOK==true)
	        	    {
		                int planId=Integer.parseInt(arrStr[0]);
		                String planName=arrStr[1];
		                String planNo=arrStr[2];
		                Date startDate=Utilities.strToDate(arrStr[3]);
		                Date endDate=Utilities.strToDate(arrStr[4]);
		                this.addElement(new BasePlan(planId,planName,planNo,startDate,endDate));
	        	    }
	        	    str="";
	            }
	            
	
	        }
	        
	
	    }catch(Exception ex){
	    	// An error stops loading but keeps the rows already added.
	    	MobileMitra.showException(ex);
	    }finally{
	    	try{
	    		if(is != null) is.close();
	    	}catch(Exception ex){
	    	}
	    }
	       
		return ;
		
	}
}
