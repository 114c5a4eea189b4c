/*
 * Supplies a rider's premium multiplier and its age, term, PPT and amount limits, all worked out
 * from the base policy's PolicyDetail and the Plan looked up by its plan id. lookupPremium picks a
 * multiplier by plan id, PPT and term. The limit and check methods get the entry age from
 * Plan.getAge over the commencement date and policy members, then hold it against a minimum entry
 * age of 18 and a maturity age of 70. The isRider*Valid checks each return a numeric code, with 0
 * meaning valid, and isRiderDataValid gathers the nonzero codes as strings.
 */
package com.solnobex.bimamitra.model;

import com.solnobex.bimamitra.MobileMitra;

import java.util.Date;
import java.util.Vector;

/**
 * Registers under Rider.ACCIDENT_ID and keeps every limit in one place, so changing getMinRiderAge
 * or getMaxRiderMaturityAge moves all the term, PPT, amount and validity checks together.
 */
public class DABRider extends Rider {

	public DABRider() {
		super(Rider.ACCIDENT_ID);
	}

	/**
	 * Returns a multiplier, not an amount. Plan ids not matched below keep the default of 1, plan
	 * 89 gets 2, and plans 91 and 149 get 0. Plan 168 and plan 178 first reset to 0 and then pick
	 * from their tables, and plan 807 depends only on PPT.
	 */
	@Override
	protected final double lookupPremium(PolicyDetail policyDetail, RiderDetail riderDetail, Date calculationDate) {
		double multiplier = 1;
		if (policyDetail.getPlanId() == 89) {
			multiplier = 2;
		} else if (policyDetail.getPlanId()==91) {
			multiplier = 0;
		} else if (policyDetail.getPlanId()==149) {
			multiplier = 0;
		} else if (policyDetail.getPlanId()==162) {
			// Combinations not listed below get no multiplier
			multiplier = 0;
			// The PPT tests for plan 162 all run, but they are exclusive, so at most one sets a
			// value. A pair not listed stays 0: PPT 1 with term 10 gives 8.1, while PPT 4 with
			// term 5 gives 0.
			if (policyDetail.getPPT() == 1) {
				if (policyDetail.getTerm() == 5)
					multiplier = 4.65;
				else if (policyDetail.getTerm() == 10)
					multiplier = 8.1;
				else if (policyDetail.getTerm() == 15)
					multiplier = 10.7;
				else if (policyDetail.getTerm() == 20)
					multiplier = 12.65;
				else if (policyDetail.getTerm() == 25)
					multiplier = 14.15;
			}
			if (policyDetail.getPPT() == 2) {
				if (policyDetail.getTerm() == 5)
					multiplier = 2.55;
				else if (policyDetail.getTerm() == 10)
					multiplier = 4.45;
				else if (policyDetail.getTerm() == 15)
					multiplier = 5.9;
				else if (policyDetail.getTerm() == 20)
					multiplier = 7.0;
				else if (policyDetail.getTerm() == 25)
					multiplier = 7.85;
			}
			if (policyDetail.getPPT() == 3) {
				if (policyDetail.getTerm() == 5)
					multiplier = 1.7;
				else if (policyDetail.getTerm() == 10)
					multiplier = 3.0;
				else if (policyDetail.getTerm() == 15)
					multiplier = 4.0;
				else if (policyDetail.getTerm() == 20)
					multiplier = 4.75;
				else if (policyDetail.getTerm() == 25)
					multiplier = 5.3;
			}
			if (policyDetail.getPPT() == 4) {
				if (policyDetail.getTerm() == 10)
					multiplier = 2.3;
				else if (policyDetail.getTerm() == 15)
					multiplier = 3.05;
				else if (policyDetail.getTerm() == 20)
					multiplier = 3.65;
				else if (policyDetail.getTerm() == 25)
					multiplier = 4.05;
			}
			if (policyDetail.getPPT() == 6) {
				if (policyDetail.getTerm() == 10)
					multiplier = 1.7;
				else if (policyDetail.getTerm() == 15)
					multiplier = 2.25;
				else if (policyDetail.getTerm() == 20)
					multiplier = 2.65;
				else if (policyDetail.getTerm() == 25)
					multiplier = 3.0;
			}
			if (policyDetail.getPPT() == 8) {
				if (policyDetail.getTerm() == 15)
					multiplier = 1.75;
				else if (policyDetail.getTerm() == 20)
					multiplier = 2.10;
				else if (policyDetail.getTerm() == 25)
					multiplier = 2.35;
			}
			if (policyDetail.getPPT() == 10) {
				if (policyDetail.getTerm() == 15)
					multiplier = 1.55;
				else if (policyDetail.getTerm() == 20)
					multiplier = 1.85;
				else if (policyDetail.getTerm() == 25)
					multiplier = 2.05;
			}
			if (policyDetail.getPPT() == 12) {
				if (policyDetail.getTerm() == 20)
					multiplier = 1.6;
				else if (policyDetail.getTerm() == 25)
					multiplier = 1.8;
			}
			if (policyDetail.getPPT() == 16)
				if (policyDetail.getTerm() == 25)
					multiplier = 1.45;

		} else if (policyDetail.getPlanId()==168) {
			multiplier = 0;
			// A term equal to the PPT gives 1.0 before any table is read, so term 12 with PPT 12
			// gets 1.0 whatever the tables hold.
			if (policyDetail.getTerm() == policyDetail.getPPT())
				multiplier = 1.0;
			else if (policyDetail.getPPT() == 1) {
				if (policyDetail.getTerm() == 5)
					multiplier = 4.7;
				else if (policyDetail.getTerm() == 6)
					multiplier = 5.5;
				else if (policyDetail.getTerm() == 7)
					multiplier = 6.25;
				else if (policyDetail.getTerm() == 8)
					multiplier = 6.95;
				else if (policyDetail.getTerm() == 9)
					multiplier = 7.6;
				else if (policyDetail.getTerm() == 10)
					multiplier = 8.25;
				else if (policyDetail.getTerm() == 11)
					multiplier = 8.85;
				else if (policyDetail.getTerm() == 12)
					multiplier = 9.45;
				else if (policyDetail.getTerm() == 13)
					multiplier = 9.95;
				else if (policyDetail.getTerm() == 14)
					multiplier = 10.5;
				else if (policyDetail.getTerm() == 15)
					multiplier = 10.95;
				else if (policyDetail.getTerm() == 16)
					multiplier = 11.4;
				else if (policyDetail.getTerm() == 17)
					multiplier = 11.85;
				else if (policyDetail.getTerm() == 18)
					multiplier = 12.25;
				else if (policyDetail.getTerm() == 19)
					multiplier = 12.65;
				else if (policyDetail.getTerm() == 20)
					multiplier = 13.0;
				else if (policyDetail.getTerm() == 21)
					multiplier = 13.35;
				else if (policyDetail.getTerm() == 22)
					multiplier = 13.7;
				else if (policyDetail.getTerm() == 23)
					multiplier = 14.4;
				else if (policyDetail.getTerm() == 24)
					multiplier = 14.3;
				else if (policyDetail.getTerm() == 25)
					multiplier = 14.55;
			}
			else if (policyDetail.getPPT() == policyDetail.getTerm() - 3) {
				// Reached only when PPT is three less than the term and is not 1. For example,
				// term 15 with PPT 12 gives 1.3, and terms below 10 leave 0.
				if (policyDetail.getTerm() == 10)
					multiplier = 1.45;
				else if (policyDetail.getTerm() == 11)
					multiplier = 1.4;
				else if (policyDetail.getTerm() == 12)
					multiplier = 1.35;
				else if (policyDetail.getTerm() == 13)
					multiplier = 1.35;
				else if (policyDetail.getTerm() == 14)
					multiplier = 1.35;
				else if (policyDetail.getTerm() == 15)
					multiplier = 1.3;
				else if (policyDetail.getTerm() == 16)
					multiplier = 1.3;
				else if (policyDetail.getTerm() == 17)
					multiplier = 1.25;
				else if (policyDetail.getTerm() == 18)
					multiplier = 1.25;
				else if (policyDetail.getTerm() == 19)
					multiplier = 1.25;
				else if (policyDetail.getTerm() == 20)
					multiplier = 1.25;
				else if (policyDetail.getTerm() == 21)
					multiplier = 1.25;
				else if (policyDetail.getTerm() == 22)
					multiplier = 1.2;
				else if (policyDetail.getTerm() == 23)
					multiplier = 1.2;
				else if (policyDetail.getTerm() == 24)
					multiplier = 1.2;
				else if (policyDetail.getTerm() == 25)
					multiplier = 1.2;
			}
		} else if (policyDetail.getPlanId()==178) {
			multiplier = 0;
			// Besides an equal term and PPT, only PPT 6 with term 10, 15 or 20 has a value. For
			// example, term 15 gives 2.05, and any other pair gives 0.
			if (policyDetail.getTerm() == policyDetail.getPPT())
				multiplier = 1.0;
			else if (policyDetail.getPPT() == 6) {
				if (policyDetail.getTerm() == 10)
					multiplier = 1.55;
				else if (policyDetail.getTerm() == 15)
					multiplier = 2.05;
				else if (policyDetail.getTerm() == 20)
					multiplier = 2.4;
			}
		} else if (policyDetail.getPlanId()==807) {
			// Every PPT other than 1 gets 0.5.
			if (policyDetail.getPPT() == 1)	// Single Premium
				multiplier = 0;
			else
				multiplier = 0.5;
		}
		return multiplier;
	}

	/**
	 * The term and PPT limits below are this age minus the entry age.
	 */
	public int getMaxRiderMaturityAge() {
		return 70;
	}
	
	/**
	 * Entry ages below this give a zero term limit, a zero amount limit and error code 253.
	 */
	public int getMinRiderAge() {
		// Minimum entry age for the rider
		return 18;
	}

	/**
	 * The result is the least of the base SA, the rider amount Plan still allows for this rider
	 * id, and 5000000. It stays 0 when the entry age is under 18, when plan.isSAValid returns
	 * nonzero, or when any step throws, in which case the exception is shown and 0 is returned.
	 * For example, SA 2000000 with a plan allowance of 1500000 gives 1500000.
	 */
	public int getMaxRiderAmount(PolicyDetail policyDetail, Date calculationDate) {
		int maxSA = 0;
		try {
			// Get the plan details
			Plan plan = Plan.getPlan(policyDetail.getPlanId());
			// Get the age at commencement
			int age = plan.getAge(policyDetail.getDOC(), policyDetail.getPolicyMembers());
			if (age >= getMinRiderAge()) {
				if (plan.isSAValid(policyDetail)==0) {
					// The rider SA can be at max the base product SA
					maxSA = policyDetail.getSA();
					// Get the remaining rider SA allowed on the base product
					int max1 = plan.getMaxValidRiderAmount(policyDetail, getRiderId());
					// Cap the rider SA to max rider SA allowed on the base product
					maxSA = Math.min(maxSA, max1);
					// Cap the rider SA to the overall rider limit
					maxSA = Math.min(maxSA, 5000000);
				}
			}
		} catch(Exception e) {
			MobileMitra.showException(e);
		}
		return maxSA;
	}

	/**
	 * Floor checked first by isRiderSAValid.
	 */
	public int getMinRiderAmount() {
		return 50000;
	}

	/**
	 * Uses the base plan's maximum entry age. It returns 0 when the Plan lookup throws.
	 */
	public int getMaxRiderAgeAtEntry(PolicyDetail policyDetail, Date calculationDate) {
		int maxAge = 0;
		try {
			Plan plan = Plan.getPlan(policyDetail.getPlanId());
			maxAge = plan.getMaxAgeAtEntry();
		} catch(Exception e) {
			MobileMitra.showException(e);
		}
		return maxAge;
	}
	
	/**
	 * For example, entry age 60 with policy term 20 gives min(20, 10) = 10, and entry age 17 gives
	 * 0.
	 */
	public int getMaxValidRiderTerm(int entryAge, int policyTerm) {
		int maxTerm = 0;
		if (entryAge < getMinRiderAge())
			maxTerm = 0;
		else
			maxTerm = Math.min(policyTerm, (getMaxRiderMaturityAge() - entryAge));
		return maxTerm;
	}
	
	/**
	 * Same rule as the int overload, with the age taken from Plan. Unlike getMaxRiderAmount,
	 * exceptions from Plan are not caught here.
	 */
	public int getMaxValidRiderTerm(PolicyDetail policyDetail, Date calculationDate) {
		int maxTerm = 0;
		Plan plan = Plan.getPlan(policyDetail.getPlanId());
		// Get the age as on rider commencement date
		int entryAge = plan.getAge(policyDetail.getDOC(), policyDetail.getPolicyMembers());
		if (entryAge < getMinRiderAge())
			maxTerm = 0;
		else
			maxTerm = Math.min(policyDetail.getTerm(), (getMaxRiderMaturityAge() - entryAge));
		return maxTerm;
	}
	
	/**
	 * There is no minimum-age check here, unlike the term limit. For example, entry age 65 with
	 * base PPT 10 gives min(10, 5) = 5.
	 */
	public int getMaxValidRiderPPT(int entryAge, int policyTerm, int basePPT) {
		// Get the max PPT
		int maxPPT = 0;
		maxPPT = Math.min(basePPT, getMaxRiderMaturityAge() - entryAge);
		return maxPPT;
	}
	
	/**
	 * Same rule as the int overload, using the policy's own PPT and the Plan-derived entry age.
	 */
	public int getMaxValidRiderPPT(PolicyDetail policyDetail, Date calculationDate) {
		int maxPPT = 0;
		Plan plan = Plan.getPlan(policyDetail.getPlanId());
		int entryAge = plan.getAge(policyDetail.getDOC(), policyDetail.getPolicyMembers());
		maxPPT = Math.min(policyDetail.getPPT(), getMaxRiderMaturityAge() - entryAge);
		return maxPPT;
	}
	
	/**
	 * Only the first failing test is reported: under 50000 gives 250, above the base SA gives 252,
	 * and above getMaxRiderAmount gives 251. For example, rider SA 100000 against base SA 80000
	 * returns 252. When the entry age is under 18 the maximum is 0, so any amount that passes the
	 * first two tests gives 251.
	 */
	public int isRiderSAValid(PolicyDetail policyDetail, RiderDetail riderDetail, Date calculationDate) {
		int errorCode = 0;
		if (riderDetail.getRiderSA() < getMinRiderAmount())
			errorCode = 250;
		else if(riderDetail.getRiderSA() > policyDetail.getSA())
			errorCode = 252;
		else if(riderDetail.getRiderSA() > getMaxRiderAmount(policyDetail, calculationDate))
			errorCode = 251;
		return errorCode;
	}
	
	/**
	 * Only the lower age bound is checked here. The upper bound is covered through the term and
	 * PPT checks.
	 */
	public int isRiderAgeValid(PolicyDetail policyDetail, RiderDetail riderDetail, Date calculationDate) {
		int errorCode = 0;
		Plan plan = Plan.getPlan(policyDetail.getPlanId());
        int age = plan.getAge(policyDetail.getDOC(), policyDetail.getPolicyMembers());
        if (age < getMinRiderAge())
        	errorCode = 253;
		return errorCode;
	}

	/**
	 * A rider ending exactly at 70 passes. For example, entry age 55 with rider term 20 reaches 75
	 * and gives 255.
	 */
	public int isRiderTermValid(PolicyDetail policyDetail, RiderDetail riderDetail, Date calculationDate) {
		int errorCode = 0;
		Plan plan = Plan.getPlan(policyDetail.getPlanId());
		int riderCommAge = plan.getAge(policyDetail.getDOC(), policyDetail.getPolicyMembers());
		if (riderCommAge < getMinRiderAge())
        	errorCode = 253;
        else if ((riderCommAge + riderDetail.getRiderTerm()) > getMaxRiderMaturityAge())
   			errorCode = 255;
		return errorCode;
	}
	
	/**
	 * For example, entry age 60 with rider PPT 12 reaches 72 and gives 256.
	 */
	public int isRiderPPTValid(PolicyDetail policyDetail, RiderDetail riderDetail, Date calculationDate) {
		int errorCode = 0;
		Plan plan = Plan.getPlan(policyDetail.getPlanId());
        int riderCommAge = plan.getAge(policyDetail.getDOC(), policyDetail.getPolicyMembers());
		if (riderCommAge + riderDetail.getRiderPPT() > getMaxRiderMaturityAge())
			errorCode = 256;
		return errorCode;
	}
	
	/**
	 * Codes are added in the order age, term, PPT, SA, and an empty vector means every check
	 * passed. An entry age under 18 adds 253 twice, once from the age check and once from the term
	 * check.
	 */
	public Vector isRiderDataValid(PolicyDetail policyDetail, RiderDetail riderDetail, Date calculationDate) {
		Vector errors = new Vector();
		int errorCode = isRiderAgeValid(policyDetail, riderDetail, calculationDate);
		if(errorCode>0)
			errors.addElement(String.valueOf(errorCode));
		errorCode = isRiderTermValid(policyDetail, riderDetail, calculationDate);
		if(errorCode>0)
			errors.addElement(String.valueOf(errorCode));
		errorCode = isRiderPPTValid(policyDetail, riderDetail, calculationDate);
		if(errorCode>0)
			errors.addElement(String.valueOf(errorCode));
		errorCode = isRiderSAValid(policyDetail, riderDetail, calculationDate);
		if(errorCode>0)
			errors.addElement(String.valueOf(errorCode));
		return errors;
	}

	public boolean isRiderAllowed(int entryAge, final int policyTerm, final int basePPT) {
		boolean riderAllowed = true;
		int riderTerm = getMaxValidRiderTerm(entryAge, policyTerm);
		// A value of 0 marks the rider not allowed, as does the negative term or PPT of an entry
		// age above 70.
		if (riderTerm <= 0)
			riderAllowed = false;
		// This runs even when the term has already failed. The result is true only when both
		// limits are positive.
		int pPT = getMaxValidRiderPPT(entryAge, policyTerm, basePPT);
		if (pPT <= 0)
			riderAllowed = false;
		return riderAllowed;
	}

	/**
	 * Unlike the int overload, this stops at the first limit that fails and also needs a nonzero
	 * getMaxRiderAmount. The commencement date goes in as the date argument, which the called
	 * methods do not read.
	 */
	public boolean isRiderAllowed(PolicyDetail policyDetail, Date calculationDate) {
		boolean riderAllowed = true;
		int riderTerm = getMaxValidRiderTerm(policyDetail, policyDetail.getDOC());
		if (riderTerm <= 0)
			riderAllowed = false;
		else {
			int pPT = getMaxValidRiderPPT(policyDetail, policyDetail.getDOC());
			// Check if base product PPT is available. If available check the rider
			if (pPT <= 0)
				riderAllowed = false;
			else {
				if (getMaxRiderAmount(policyDetail, policyDetail.getDOC()) == 0)
					riderAllowed = false;
			}
		}
		return riderAllowed;
	}
}
