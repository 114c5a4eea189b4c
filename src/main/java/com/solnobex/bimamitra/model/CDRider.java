/*
 * Sets the rider rules for Rider.CONGENITAL_DISABILITY_ID: entry age 18 to 35 at last birthday,
 * maturity by 55, and a sum assured from 50,000 up to the lesser of the base SA and 500,000. Term
 * and PPT limits come from the plan's age for the policy and the policy term. isRiderDataValid
 * runs the age, term, PPT and SA checks in that order and collects each nonzero code as a string.
 * isRiderAllowed builds a RiderDetail at the maximums and accepts it only when that list is empty.
 */
package com.solnobex.bimamitra.model;

import java.util.Date;
import java.util.Vector;

public class CDRider extends Rider {

	public CDRider() {
		super(Rider.CONGENITAL_DISABILITY_ID);
		this.resourcePath = "/res/RiderPremium.csv";
	}

	public int getMaxRiderMaturityAge() {
		return 55;
	}

	public int getMinRiderAge() {
		return 18;
	}

	public int getMaxRiderAmount(PolicyDetail pd, Date coverDate) {
		return Math.min(pd.getSA(), 500000);
	}

	public int getMinRiderAmount() {
		return 50000;
	}

	public int getMaxRiderAgeAtEntry(PolicyDetail pd, Date coverDate) {
		return 35;
	}

	/**
	 * A result of 0 means the rider is not allowed. Example: age 30 and term 20 give min(11, 20) =
	 * 11; age 30 and term 30 give 0, since 60 > 55.
	 */
	public int getMaxValidRiderTerm(int age, int term) {
		if (age < getMinRiderAge())
			return 0;
		if ((age + term) > getMaxRiderMaturityAge())
			return 0;
		return Math.min(41 - age, term);
	}

	public int getMaxValidRiderTerm(PolicyDetail pd, Date coverDate) {
		Plan plan = Plan.getPlan(pd.getPlanId());
		int age = plan.getAge(pd.getDOC(), pd.getPolicyMembers());
		return getMaxValidRiderTerm(age, pd.getTerm());
	}

	/**
	 * Unlike the term version, this has no minimum-age check, so ages below 18 still get min(41 -
	 * age, ppt).
	 */
	public int getMaxValidRiderPPT(int age, int term, int ppt) {
		if ((age + term) > getMaxRiderMaturityAge())
			return 0;
		return Math.min(41 - age, ppt);
	}

	public int getMaxValidRiderPPT(PolicyDetail pd, Date coverDate) {
		Plan plan = Plan.getPlan(pd.getPlanId());
		int age = plan.getAge(pd.getDOC(), pd.getPolicyMembers());
		return getMaxValidRiderPPT(age, pd.getTerm(), pd.getPPT());
	}

	public int isRiderSAValid(PolicyDetail pd, RiderDetail rd, Date coverDate) {
		int result = 0;
		// An SA over 500,000 yields 172 before the base-SA comparison runs, so only one SA code is
		// reported; for example, 600,000 on a 1,000,000 policy gives 172.
		if (rd.getRiderSA() > 500000.0)
			result = 172;
		else if (rd.getRiderSA() > pd.getSA())
			result = 89;
		return result;

	}

	public int isRiderAgeValid(PolicyDetail pd, RiderDetail rd, Date coverDate) {

		int result = 0;
		int age = 0;

		Date dob = pd.getPolicyMembers().getPrimaryHolderDOB();
		// Age is taken at last birthday, from the primary holder's DOB to the commencement date;
		// below 18 gives 52, and above 35 gives 262.
		age = BasePlan.getAge(false, dob, pd.getDOC());
		if (age < 18) {
			result = 52;
		} else {
			if (age > getMaxRiderAgeAtEntry(pd, coverDate)) {
				result = 262;
			}
		}
		return result;
	}

	public int isRiderTermValid(PolicyDetail pd, RiderDetail rd, Date coverDate) {
		int result = 0;
		// The rider term must equal the maximum exactly; any other value, shorter or longer, gives
		// 91, and the PPT check uses the same code.
		if (rd.getRiderTerm() != getMaxValidRiderTerm(pd, coverDate)) {
			result = 91;
		}
		return result;
	}

	public int isRiderPPTValid(PolicyDetail pd, RiderDetail rd, Date coverDate) {
		int result = 0;
		if (rd.getRiderPPT() != getMaxValidRiderPPT(pd, coverDate)) {
			result = 91;
		}
		return result;
	}

	public Vector isRiderDataValid(PolicyDetail pd, RiderDetail rd,
			Date coverDate) {

		Vector ErrorCodes = new Vector();
		int err = isRiderAgeValid(pd, rd, coverDate);
		if (err > 0)
			ErrorCodes.addElement(String.valueOf(err));

		err = isRiderTermValid(pd, rd, coverDate);
		if (err > 0)
			ErrorCodes.addElement(String.valueOf(err));

		err = isRiderPPTValid(pd, rd, coverDate);
		if (err > 0)
			ErrorCodes.addElement(String.valueOf(err));

		err = isRiderSAValid(pd, rd, coverDate);
		if (err > 0)
			ErrorCodes.addElement(String.valueOf(err));

		return ErrorCodes;
	}

	public boolean isRiderAllowed(int age, int term, int ppt) {
		int tempTerm = this.getMaxValidRiderTerm(age, term);
		if (tempTerm == 0)
			return false;
		int tempPpt = this.getMaxValidRiderPPT(age, term, ppt);
		if (tempPpt == 0)
			return false;
		return true;
	}

	public boolean isRiderAllowed(PolicyDetail pd, Date coverDate) {
		// coverDate is not used; the commencement date is passed to every check instead.
		int validRiderTerm = this.getMaxValidRiderTerm(pd, pd.getDOC());
		if (validRiderTerm == 0)
			return false;
		int validRiderPPT = this.getMaxValidRiderPPT(pd, pd.getDOC());
		if (validRiderPPT == 0)
			return false;
		float validRiderSA = this.getMaxRiderAmount(pd, pd.getDOC());
		if (validRiderSA == 0)
			return false;
		RiderDetail rd = new RiderDetail(getRiderId(), validRiderTerm,
				validRiderPPT, validRiderSA, 0.0);
		Vector errCodes = this.isRiderDataValid(pd, rd, pd.getDOC());
		if (errCodes.size() > 0)
			return false;
		return true;
	}

	protected final double lookupPremium(PolicyDetail pd, RiderDetail rd,
			Date calculatePremiumTill) {
		return 2.5;
	}
}
