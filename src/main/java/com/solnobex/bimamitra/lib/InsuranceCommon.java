package com.solnobex.bimamitra.lib;

import com.solnobex.bimamitra.model.Mode;

import java.util.Date;

/**
 * Mode arithmetic shared by the plans and riders.
 */
public class InsuranceCommon {

	/** The immediate annuity plan that a deferred annuity plan buys at maturity. */
	public static final int ImmediateAnnuityPlanId = 810;

	/**
	 * Converts the premium per installment into the annual premium; the inverse of the split
	 * in LICPlan.getPremiumWithoutRider. A single premium is used as is.
	 */
	public static double getAnnualPremium(double premium, char mode) {
		// Integer division gives the installments per year: 12 / 6 = 2, 12 / 3 = 4, 12 / 1 = 12.
		// For example, a monthly premium of 500 becomes 6000.
		return premium * (12 / getNoOfMonthInMode(mode));
	}

	/**
	 * Months between two installments; 12 for yearly, single or an unknown mode.
	 */
	public static int getNoOfMonthInMode(char mode) {
		// 'E' and 'S' are billed monthly, like 'M'.
		switch (mode) {
		case 'H':
			return 6;
		case 'Q':
			return 3;
		case 'M':
		case 'E':
		case 'S':
			return 1;
		default:
			return 12;
		}
	}

	/**
	 * Counts the installment due dates from 'from' (included) up to 'to' (excluded). A single
	 * premium is one installment, paid at 'from'.
	 */
	public static int getNoOfInstallment(Date from, Date to, char mode) {
		if (from == null || to == null || from.getTime() >= to.getTime()) {
			return 0;
		}
		if (mode == Mode.SINGLE) {
			return 1;
		}
		int count = 0;
		// Offset 0 counts 'from' itself. For example, quarterly from 1 Jan to 1 Jul: offsets 0 and
		// 3 months fall before 'to', and 6 does not, so the count is 2.
		while (Utilities.addMonths(from, getNoOfMonthInMode(mode) * count).getTime() < to.getTime()) {
			count++;
		}
		return count;
	}
}
