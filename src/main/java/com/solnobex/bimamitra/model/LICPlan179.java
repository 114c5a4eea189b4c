/*
 * Prices and projects a money-back plan with a term of 12, 16 or 20 years, and premiums are paid
 * for the whole term. Every fourth policy year before the end pays a fixed fraction of the sum
 * assured: 0.15 for terms of 12 or 16, and 0.10 for a term of 20. At maturity the plan returns
 * total premiums less those payouts, plus a loyalty amount. getReturnSummary, getIRR and
 * getSurvivalBenefit each repeat that fraction rule, so a change to it must be made in all three.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

public class LICPlan179 extends LICPlan
{
	public LICPlan179()
	{
		super(179);
		remark = "/res/BasicPremium179.csv";
	}
	
	protected final String getPlanName()
	{
		return null;
	}
	
	protected final String getPlanCode()
	{
		return null;
	}
	
	public int getMaxAgeAtEntry()
	{
		return 57;
	}
	
	public int getMinAgeAtEntry()
	{
		return 14;
	}

	public int getMinTerm()
	{
		return 12;
	}

	public int getMaxTerm()
	{
		return 20;
	}

	public int getMaturityAge()
	{
		return 75;
	}
	
	/**
	 * The terms offered narrow as entry age rises. Age 40 gets 12, 16 and 20, age 48 gets only 12,
	 * and an age below 14 or above 57 gets an empty list.
	 */
	public Vector getTerm(int age, int PPT, Date dob)
	{
		Vector v = new Vector();
		
		if (age >= getMinAgeAtEntry())
		{
			if (age <= 57)
				v.addElement("12");
			if (age <= 51)
				v.addElement("16");
			if ( age <= 45)
				v.addElement("20");
		}		
		return v;
	}
	
	/**
	 * The premium paying term is always the same as the term.
	 */
	public Vector getPPT(int age, int term, Date dob)
	{
		Vector v = new Vector();
		v.addElement(String.valueOf(term));
		return v;
	}
	
	public String getReturnSummary(PolicyDetail pd, boolean applyIrr)
	{
		StringBuffer sb = new StringBuffer();
		double backMoney = 0;
		double bSum = 0, mSum = 0;
		int age = getAge(pd.getDOC(), pd.getPolicyMembers());
		
		Date mDate = getMaturityDate(pd);
		
		
		sb.append("\nMoney Back Summary:");
		// Payouts fall at years 4, 8, … below the term. For a term of 12 and an SA of 100000,
		// 15000 is paid at years 4 and 8, so backMoney is 30000.
		for (int i = 4; i < pd.getTerm(); i += 4)
		{
			double factor = 0;
			
			if (pd.getTerm() == 12)
				factor = .15;
			else if (pd.getTerm() == 16)
				factor = .15;
			else if (pd.getTerm() == 20)
				factor = .10;
		
			// A term other than 12, 16 or 20 leaves the factor at 0, so nothing is added.
			backMoney += (pd.getSA() * factor);
			sb.append('\n').append(Utilities.getFormatNumber(pd.getSA() * factor, 0));
			sb.append(" at age ").append(String.valueOf(age + i)).append(" Yrs");
		}

		sb.append("\nOn Maturity (at age ").append(String.valueOf(age + pd.getTerm())).append(" Yrs)");
		// The premium return is the annual premium without rider, multiplied by PPT, minus the
		// money-back total already paid.
		mSum = (InsuranceCommon.getAnnualPremium(getPremiumWithoutRider(pd, pd.getDOC()), pd.getMode()) * pd.getPPT())  - backMoney;
		bSum = getSurvivalBenefit(pd, mDate);
		sb.append("\nTotal:").append(Utilities.getFormatNumber(bSum, 0));
		
		sb.append("\nMat.Breakup");		
		sb.append("\nPrem. Ret : ").append(Utilities.getFormatNumber(mSum, 0));
		int lAmt = this.getLAAmount(pd, mDate, false);
		if (lAmt > 0)
			sb.append("\nLoyalty : ").append(Utilities.getFormatNumber(lAmt, 0));

		if (applyIrr)
		{
			double irr = getIRR(pd, mDate);
			sb.append("\n\nIRR:").append(Utilities.getFormatNumber(irr, 2));
		}
		return sb.toString();
	}
	
	
	/**
	 * Half-yearly mode gets -0.01, yearly gets -0.02 and monthly gets +0.05. Any other mode code
	 * gets 0.
	 */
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
	
	/**
	 * An SA below 100000 gets no rebate, 100000 to 199999 gets -5, and 200000 or more gets -7.5.
	 */
	public double largeSARebate(PolicyDetail pd, Date doc)
	{
		double rebate = 0;
		
		if (pd.getSA() >= 100000 && pd.getSA() < 200000)
			rebate = -5;
		else if (pd.getSA() >= 200000)
			rebate = -7.5;

		return rebate;
	}
	
	public Vector getLoyaltyApplicable()
	{
		Vector v = new Vector();
		v.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_SA));
		v.addElement(Loyalty.getLoyaltyBasedOnName(Loyalty.BASED_ON_PREMIUM));
		return v;
	}
	
	public double getIRR(PolicyDetail pd, Date inputDate)
	{
		// Slot i holds the net cash flow of policy year i, from year 0 up to the term.
		double inflow[] = new double[pd.getTerm() + 1];

		for (int i = 4; i < pd.getTerm(); i += 4)
		{
			double factor = 0;
			
			if (pd.getTerm() == 12)
				factor = .15;
			else if (pd.getTerm() == 16)
				factor = .15;
			else if (pd.getTerm() == 20)
				factor = .10;
			inflow[i] = pd.getSA() * factor;
		}

		int mAmt = getSurvivalBenefit(pd, inputDate);
		double annualPremium = InsuranceCommon.getAnnualPremium(pd.getPremium(), pd.getMode());
		
		// Each year from 0 to PPT-1 is reduced by the annual premium. Since PPT equals the term,
		// the final slot gets no premium.
		for (int i = 0; i < pd.getPPT(); i++)
			inflow[i] += (-annualPremium);

		// Plain assignment puts the maturity amount in the last slot.
		inflow[pd.getTerm()] = mAmt;
		
		return Utilities.getIRR(inflow, .04) * 100;
	}
	
	public int getSurvivalBenefit(PolicyDetail pd, Date inputDate)
	{
		int returnAmt = 0;
		char ps = getPolicyStatus(pd, inputDate);
		int age = Plan.getAge(false, pd.getDOC(), inputDate);		
		
		// A benefit is paid only when the years from DOC to inputDate equal the term. Policy
		// status L, R or E yields 0.
		if (age == pd.getTerm())
		{
			if (ps != 'L' && ps != 'R' && ps != 'E')
			{
				double backMoney = 0;
				
				for (int i = 4; i < pd.getTerm(); i += 4)
				{
					double factor = 0;
					
					if (pd.getTerm() == 12)
						factor = .15;
					else if (pd.getTerm() == 16)
						factor = .15;
					else if (pd.getTerm() == 20)
						factor = .10;
				
					backMoney += (pd.getSA() * factor);				
				}

				double annualPremium = InsuranceCommon.getAnnualPremium(getPremiumWithoutRider(pd, pd.getDOC()), pd.getMode());

				// The cast to int drops any fractional part.
				returnAmt = (int)((annualPremium * pd.getPPT()) - backMoney);
				
				returnAmt += super.getLAAmount(pd, inputDate, false);				
			}
		}
		else
			returnAmt = 0;
		
		return returnAmt;
	}
}
