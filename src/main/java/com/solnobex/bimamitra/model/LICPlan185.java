/*
 * Prices and projects a plan for entrants aged 0 to 12 that always needs a proposer, with the term
 * limited so the entrant reaches an age of 23 to 27. In the last five years, year term-5 pays 25%
 * of the SA and each of the next four pays 10%. Maturity pays the bonus plus the FAB amount plus
 * 50% of the SA. getReturnSummary, getIRR and getSurvivalBenefit all apply the same percentages,
 * so a change must be made in each of them.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan185 extends LICPlan
{
	public LICPlan185()
	{
		super(185);
		remark = "/res/BasicPremium185.csv";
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
		return "CFP";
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
		return 11;
	}

	public int getMaxTerm()
	{
		return 27;
	}

	public int getMaturityAge()
	{
		return 27;
	}
	
	public Vector getTerm(int age, int PPT, Date dob)
	{
		Vector v = new Vector();
		
		// At age 0, terms 23 to 27 qualify, and at age 12, terms 11 to 15 qualify.
		for (int i = getMinTerm(); i <= getMaxTerm(); i++)
		{
			if (age + i <= getMaturityAge() && age + i >= 23)
				v.addElement(String.valueOf(i));
		}
		return v;
	}
	
	/**
	 * The PPT is either 6 years or the term minus 5. A term of 20 gives "6" and "15".
	 */
	public Vector getPPT(int age, int term, Date dob)
	{
		Vector v = new Vector();
		v.addElement(String.valueOf(6));
		v.addElement(String.valueOf(term - 5));
		return v;
	}
	
	/**
	 * A value that is not a multiple of 5000 returns 111 even when the SA is also out of range,
	 * because that check runs last.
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
		
		// The bands are 300000 to 499999 for -1.5 and 500000 upward for -2.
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
		int age = this.getAge(pd.getDOC(), pd.getPolicyMembers());
		
		sb.append("\nRtns (Apprx):");
		for (int i = 0; i < 5; i++)
		{
			Utilities.addYrs(pd.getDOC(), pd.getTerm() - 5);

			double amt;
			if (i == 0)
				amt = (pd.getSA() * 0.25);
			else
				amt = pd.getSA() * 0.1;
				
			// Payout ages run from age+term-5 to age+term-1.
			sb.append('\n').append(Utilities.getFormatNumber(amt, 0)).append(" at age " + String.valueOf((age + pd.getTerm() - 5 + i)));
		}

		sb.append("\nMaturity (at age ").append((String.valueOf(age + pd.getTerm()))).append("): ");
		Date inputDate = this.getMaturityDate(pd);
		// This repeats getSurvivalBenefit's maturity sum for display.
		sb.append(Utilities.getFormatNumber(this.getBonusAmount(pd, inputDate) + getFABAmount(pd, inputDate) + (pd.getSA() * 0.5), 0));

		
		if (applyIrr)
		{
			double irr = getIRR(pd, inputDate);
			sb.append("\n\nIRR:").append(Utilities.getFormatNumber(irr, 2));
		}
		return sb.toString();
	}
	
	public double getIRR(PolicyDetail pd, Date inputDate)
	{
		// For a term of 20, payouts fill slots 15 to 19 and the maturity amount fills slot 20.
		double inflow[] = new double[pd.getTerm() + 1];
		int i;

		for (i = 0; i < 5; i++)
		{
			Utilities.addYrs(pd.getDOC(), pd.getTerm() - 5 + i);
			double amt;
			
			if (i == 0)
				amt = (pd.getSA() * 0.25);
			else
				amt = pd.getSA() * 0.1;
			
			inflow[pd.getTerm() - 5 + i] = amt;
		}
		
		double mAmt = getSurvivalBenefit(pd, inputDate);
		double annualPremium = InsuranceCommon.getAnnualPremium(pd.getPremium(), pd.getMode());
		
		// Premiums cover slots 0 to PPT-1. With a PPT of term-5, they stop just before the first
		// payout slot.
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
		
		// The benefit is nonzero only when the policy age equals the term and the status is not L,
		// R or E.
		if (age == pd.getTerm())
        {
        	if (ps != 'L' && ps != 'R' && ps != 'E')
			{
				returnAmt = (int)(this.getBonusAmount(pd, inputDate) + getFABAmount(pd, inputDate) + pd.getSA() * 0.5);
			}
        }
        else
			returnAmt = 0;
		
		return returnAmt;
	}
	
	protected final String getEntryAgeCaption()
	{
		return "Age (18..55)";
	}	
}
