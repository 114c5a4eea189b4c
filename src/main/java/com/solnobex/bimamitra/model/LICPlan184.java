/*
 * Prices and projects a plan for entrants aged 0 to 12 that always needs a proposer. A term is
 * allowed only when it brings the entrant to an age between 23 and 27. Over the last five years,
 * year term-5 pays 30% of the SA plus the bonus to that date, and each of the next four years pays
 * 15%. Maturity pays the FAB amount plus a further 15%. getIRR places these flows in a yearly
 * array with negative premiums and hands it to Utilities.getIRR with a 0.04 starting guess.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan184 extends LICPlan
{
	public LICPlan184()
	{
		super(184);
		remark = "/res/BasicPremium184.csv";
		nearBirthday = false;
	}
	
	public boolean isProposerRequired(int entryAge)
	{
		return true;		
	}	
	
	public int getMaxAgeAtEntry()
	{
		return 12;
	}
	
	protected final String getPlanName()
	{
		return "CCP";
	}
	
	protected final String getPlanCode()
	{
		return "ENP";
	}

	public int getMinAgeAtEntry()
	{
		return 0;
	}

	public int getMinTerm()
	{
		return 6;
	}

	public int getMaxTerm()
	{
		return 26;
	}

	public int getMaturityAge()
	{
		return 27;
	}
	
	public Vector getTerm(int age, int PPT, Date dob)
	{
		Vector v = new Vector();
		
		// At age 5, the terms 18 to 22 qualify. At age 0, terms 23 to 26 qualify, capped by
		// getMaxTerm. At age 12, terms 11 to 15 qualify.
		for (int i = getMinTerm(); i <= getMaxTerm(); i++)
		{
			if (age + i <= getMaturityAge() && age + i >= 23)
				v.addElement(String.valueOf(i));
		}
		return v;
	}
	
	/**
	 * Two choices are offered: 6 years, or the term minus 5. A term of 18 gives "6" and "13".
	 */
	public Vector getPPT(int age, int term, Date dob)
	{
		Vector v = new Vector();
		v.addElement(String.valueOf(6));
		v.addElement(String.valueOf(term - 5));
		return v;
	}
	
	/**
	 * 42 means an SA below 100000 and 97 means an SA above 10000000. The multiple-of-5000 check
	 * runs last, so its code 111 replaces either of those.
	 */
	public int isSAValid(PolicyDetail pd)
	{
		int status = 0;
		
		if (pd.getSA() < 100 * 1000)
			status = 42;
		else if (pd.getSA() > 10 * 1000000)
			status = 97;
		
    	double factor = pd.getSA() / 5000;
    	if (factor * 5000 != pd.getSA())
    		status = 111;
    	
		return status;
	}
	
	public double largeSARebate(PolicyDetail pd, Date doc)
	{
		double rebate = 0;
		
		// From 300000 to 499999 the rebate is -1.5, and from 500000 up it is -2.
		if (pd.getSA() >= 300 * 1000 && pd.getSA() < 500 * 1000)
			rebate = -1.5;
		else if (pd.getSA() >= 500 * 1000)
			rebate = -2;

		return rebate;
	}
	
	public double modeRebate(PolicyDetail pd)
	{
		double rebate = 0;
		switch(pd.getMode())
		{
			case 'H' :
				rebate = -0.01;
				break;
			case 'Y' :
				rebate = -0.02;
				break;
			case 'M' :
				rebate = 0.05;
				break;
		}
		return rebate;
	}
	
	public String getReturnSummary(PolicyDetail pd, boolean applyIrr)
	{
		StringBuffer sb = new StringBuffer();
		int age = getAge(pd.getDOC(), pd.getPolicyMembers());
		
		sb.append("\nRtns (Apprx):");
		for (int i = 0; i < 5; i++)
		{
			// This date is the same on every pass and feeds the bonus only in the first year.
			Date inputDate = Utilities.addYrs(pd.getDOC(), pd.getTerm() - 5);
			double amt;

			if (i == 0)
				amt = (pd.getSA() * 0.30) + getBonusAmount(pd, inputDate);
			else
				amt = pd.getSA() * 0.15;
			
			// The ages shown run from age+term-5 to age+term-1.
			sb.append('\n').append(Utilities.getFormatNumber(amt, 0)).append(" at age " + String.valueOf((age + pd.getTerm() - 5 + i)));
		}

		Date mDate = getMaturityDate(pd);
		sb.append("\nMaturity (at age ").append(String.valueOf(age + pd.getTerm())).append("): ");
		sb.append(Utilities.getFormatNumber(getFABAmount(pd, mDate) + (pd.getSA() * 0.15), 0));

		
		if (applyIrr)
		{
			double irr = getIRR(pd, mDate);
			sb.append("\n\nIRR:").append(Utilities.getFormatNumber(irr, 2));
		}
		return sb.toString();
	}
	
	public double getIRR(PolicyDetail pd, Date inputDate)
	{
		// For a term of 18, payouts fill slots 13 to 17 and the maturity amount fills slot 18.
		// With a PPT of 13, premiums reduce slots 0 to 12.
		double inflow[] = new double[pd.getTerm() + 1];
		int i;

		for (i = 0; i < 5; i++)
		{
			Date dt = Utilities.addYrs(pd.getDOC(), pd.getTerm() - 5 + i);
			double amt;

			if (i == 0)
				amt = (pd.getSA() * 0.30) + getBonusAmount(pd, dt);
			else
				amt = pd.getSA() * 0.15;
			
			inflow[pd.getTerm() - 5 + i] = amt;
		}
		
		// This is 0 unless inputDate falls exactly at the term, which is the case for the maturity
		// date passed by getReturnSummary.
		double mAmt = getSurvivalBenefit(pd, inputDate);
		double annualPremium = InsuranceCommon.getAnnualPremium(pd.getPremium(), pd.getMode());
		
		for (i = 0; i < pd.getPPT(); i++)
			inflow[i] += (-annualPremium);

		inflow[pd.getTerm()] = mAmt;
		
		return Utilities.getIRR(inflow, .04) * 100;
	}
	
	public int getSurvivalBenefit(PolicyDetail pd, Date inputDate)
	{
		int returnAmt = 0;
        char ps = getPolicyStatus(pd, inputDate);        
		int age = Plan.getAge(false, pd.getDOC(), inputDate);
		
		// Only at maturity, and only when the status is not L, R or E, is the FAB amount plus 15%
		// of the SA returned.
		if (age == pd.getTerm())
        {
        	if (ps != 'L' && ps != 'R' && ps != 'E')
			{
				returnAmt = (int)(getFABAmount(pd, getMaturityDate(pd))  + (pd.getSA() * 0.15));
			}
        }
        else
			returnAmt = 0;
		
		return returnAmt;
	}
	
	/**
	 * Supplies the caption shown for entry age.
	 */
	protected final String getEntryAgeCaption()
	{
		return "Age (18..55)";
	}	
}
