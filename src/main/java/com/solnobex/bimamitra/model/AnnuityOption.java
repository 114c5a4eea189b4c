/*
 * Defines ids 150 to 159 for annuity payout options and converts between ids, short labels and
 * long descriptions. getAnnuityOptionId finds an id by comparing the name, ignoring case, with
 * each short label from getAnnuityOptionName in turn, so both directions share one set of labels.
 * A result of 0 means no match. getAnnuityOptionFullName gives the long wording for the same ids,
 * and null outside the range.
 */
package com.solnobex.bimamitra.model;

public class AnnuityOption {
	public static int AnnuityForLife = 150;
	public static int GuaranteedFor5 = 151;
	public static int GuaranteedFor10 = 152;
	public static int GuaranteedFor15 = 153;
	public static int GuaranteedFor20 = 154;
	public static int Increasing3Percent = 155;
	public static int AnnuityToSpouse50 = 156;
	public static int AnnuityToSpouse100 = 157;
	public static int ReturnOfPurchasePrice = 158;
	public static int AnnuityToSpouse100WithRPP = 159;

	/**
	 * A null name throws NullPointerException at the first comparison. Only short labels match:
	 * "Annuity For Life" returns 0, while "for life" returns 150.
	 */
	public static int getAnnuityOptionId(String name) {

		// The lookups use literal ids while the returns use the static fields; both agree only
		// while the fields, which are not final, keep their initial values.
		if (name.equalsIgnoreCase(getAnnuityOptionName(150)))
			return AnnuityForLife;

		if (name.equalsIgnoreCase(getAnnuityOptionName(151)))
			return GuaranteedFor5;
		if (name.equalsIgnoreCase(getAnnuityOptionName(152)))
			return GuaranteedFor10;
		if (name.equalsIgnoreCase(getAnnuityOptionName(153)))
			return GuaranteedFor15;
		if (name.equalsIgnoreCase(getAnnuityOptionName(154)))
			return GuaranteedFor20;

		if (name.equalsIgnoreCase(getAnnuityOptionName(155)))
			return Increasing3Percent;

		if (name.equalsIgnoreCase(getAnnuityOptionName(156)))
			return AnnuityToSpouse50;
		if (name.equalsIgnoreCase(getAnnuityOptionName(157)))
			return AnnuityToSpouse100;
		if (name
				.equalsIgnoreCase(getAnnuityOptionName(158)))
			return ReturnOfPurchasePrice;
		if (name
				.equalsIgnoreCase(getAnnuityOptionName(159)))
			return AnnuityToSpouse100WithRPP;

		return 0;
	}

	/**
	 * Returns null for any id outside 150 to 159, including the 0 that getAnnuityOptionId returns
	 * when nothing matches.
	 */
	public static String getAnnuityOptionName(int id) {
		switch (id) {
		case (150):
			return "For Life";
		case (151):
			return "Guaranteed for 5 yrs";
		case (152):
			return "Guaranteed for 10 yrs";
		case (153):
			return "Guaranteed for 15 yrs";
		case (154):
			return "Guaranteed for 20 yrs";
		case (155):
			return "Increasing @3% p.a.";
		case (156):
			return "50% to spouse";
		case (157):
			return "100% to spouse";
		case (158):
			return "Return of purchase Price(RPP)";
		case (159):
			return "100% to spouse with RPP";
		default:
			return null;
		}
	}

	public static String getAnnuityOptionFullName(int id) {
		switch (id) {
		case (150):
			return "Annuity For Life";
		case (151):
			return "Annuity Guaranteed for 5 yrs and life thereafter";
		case (152):
			return "Annuity Guaranteed for 10 yrs and life thereafter";
		case (153):
			return "Annuity Guaranteed for 15 yrs and life thereafter";
		case (154):
			return "Annuity Guaranteed for 20 yrs and life thereafter";
		case (155):
			return "Annuity for life increasing at a simple rate of 3% p.a.";
		case (156):
			return "Annuity for life with a provision for 50% of Annuity to the spouse for life on death of Annuitant";
		case (157):
			return "Annuity for life with a provision for 100% of Annuity to the spouse for life on death of Annuitant";
		case (158):
			return "Annuity for life with Return of purchase Price on death";
		case (159):
			return "Annuity for life with a provision of 100% of the annuity payable to spouse during his/her life time on death of annuitant with return of purchase price on the death of last survivor";
		default:
			return null;
		}
	}
}
