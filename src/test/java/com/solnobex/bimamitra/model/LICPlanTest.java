/*
 * Checks the premium, rider, validation, medical-test, lapse and commission rules through Plan,
 * Rider and MedicalCalculation. Each test builds a fresh PolicyDetail with policy(), dated today,
 * so results do not depend on the day the test runs. Each check compares one call's result with an
 * exact expected value.
 */
package com.solnobex.bimamitra.model;

import static org.junit.Assert.*;

import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;
import java.util.Vector;

import org.junit.Test;

/** The premium rules of the Demo plans, through the plan classes as PremiumCalculator joins them. */
public class LICPlanTest {

	/** A policy as PremiumCalculator builds it: holder aged exactly age today. */
	public static PolicyDetail policy(int planId, int age, int term, int ppt, char mode, int sa) {
		PolicyDetail pd = new PolicyDetail();
		pd.setDOC(new Date());
		pd.setPlanId(planId);
		// The date of birth is derived from the DOC set above, so setDOC must run first for the
		// holder to be exactly age years old on that date.
		pd.addPrimaryHolder("Primary Holder", BasePlan.getDOB(age, pd.getDOC()), Member.MALE);
		pd.setTerm(term);
		pd.setPPT(ppt);
		pd.setMode(mode);
		pd.setSA(sa);
		return pd;
	}

	/**
	 * Uses the term as the PPT as well, and prices without riders on the commencement date.
	 */
	private static double premium(int planId, int age, int term, char mode, int sa) {
		PolicyDetail pd = policy(planId, age, term, term, mode, sa);
		return Plan.getPlan(planId).getPremiumWithoutRider(pd, pd.getDOC());
	}

	@Test
	public void modeSplitsTheAnnualPremiumWithItsRebate() {
		// Table rate 67.5 per thousand (term 20, age 30), large-SA rebate 1 at SA 1 lakh.
		assertEquals(6447, premium(14, 30, 20, 'Y', 100000), 0);
		assertEquals(3274, premium(14, 30, 20, 'H', 100000), 0);
		// 6650 a year in four instalments: half a rupee rounds up.
		assertEquals(1663, premium(14, 30, 20, 'Q', 100000), 0);
		// 'E' and 'S' both expect 6650 / 12 = 554.17, rounded to 554, with no loading; 'M' expects
		// more, 582.
		assertEquals(554, premium(14, 30, 20, 'E', 100000), 0);
		assertEquals(554, premium(14, 30, 20, 'S', 100000), 0);
		assertEquals(582, premium(14, 30, 20, 'M', 100000), 0);
	}

	@Test
	public void largeSumAssuredRebateSteps() {
		// Half the SA costs more than half of 6447, and double the SA costs less than twice 6447,
		// so the rate per thousand falls as the SA grows.
		assertEquals(3274, premium(14, 30, 20, 'Y', 50000), 0);
		assertEquals(12695, premium(14, 30, 20, 'Y', 200000), 0);
		// A term with no table rate at this age prices to 0 instead of throwing.
		assertEquals(0, premium(14, 30, 60, 'Y', 100000), 0);
	}

	@Test
	public void termRiderPremiumFromItsTableSplitByMode() {
		PolicyDetail pd = policy(14, 30, 20, 20, 'H', 100000);
		RiderDetail rider = new RiderDetail(1, 20, 20, 100000, 0);
		// Half-yearly premium for a term rider of 1 lakh over the plan's own term, compared within
		// 0.001.
		assertEquals(120, Rider.getRider(1).getRiderPremium(pd, rider, pd.getDOC()), 0.001);
	}

	@Test
	public void riderAndPlanChecksGiveCodesWithTexts() {
		PolicyDetail pd = policy(14, 30, 20, 20, 'Y', 100000);
		Rider dab = Rider.getRider(6);
		Rider cd = Rider.getRider(5);
		// A valid SA returns 0; each nonzero code is a reason for refusal.
		assertEquals(250, dab.isRiderSAValid(pd, new RiderDetail(6, 20, 20, 40000, 0), pd.getDOC()));
		assertEquals(252, dab.isRiderSAValid(pd, new RiderDetail(6, 20, 20, 150000, 0), pd.getDOC()));
		assertEquals(0, dab.isRiderSAValid(pd, new RiderDetail(6, 20, 20, 100000, 0), pd.getDOC()));
		assertEquals(89, cd.isRiderSAValid(pd, new RiderDetail(5, 20, 20, 150000, 0), pd.getDOC()));
		assertEquals(172, cd.isRiderSAValid(pd, new RiderDetail(5, 20, 20, 600000, 0), pd.getDOC()));
		// A PPT of 1 with mode 'P' is the single-premium form; an SA of 20000 is refused with 265.
		PolicyDetail single = policy(48, 30, 20, 1, 'P', 20000);
		assertEquals(265, Plan.getPlan(48).isSAValid(single));
	}

	@Test
	public void accidentRiderIsRefusedPastAge70() {
		Rider dab = Rider.getRider(6);
		assertTrue(dab.isRiderAllowed(30, 20, 20));
		// The by-number overload and the by-policy overload must agree for a 71-year-old.
		assertFalse(dab.isRiderAllowed(71, 10, 10));
		PolicyDetail pd = policy(14, 71, 10, 10, 'Y', 100000);
		assertFalse(dab.isRiderAllowed(pd, pd.getDOC()));
	}

	private static String medicalTest(int age, int sa) {
		// getMedicalTest takes a Vector of policies, so the one policy is wrapped in a list.
		Vector policies = new Vector();
		policies.addElement(policy(14, age, 20, 20, 'Y', sa));
		return new MedicalCalculation().getMedicalTest(policies, new Date());
	}

	@Test
	public void medicalTestsOnePerLineForEveryBand() {
		// Each expected string is the heading followed by one test per line, spelled as the
		// calculator returns it.
		assertEquals("Spl. Medical:\nJevenile FMR", medicalTest(12, 5000000));
		assertEquals("Spl. Medical:\nRest ECG\nFBS", medicalTest(60, 100000));
		assertEquals("Spl. Medical:\nRest ECG\nHaemogram\nSBT-13\nRUA\nCTMT\nHbA1c\nChest X-Ray",
				medicalTest(50, 6000000));
	}

	@Test
	public void missedPremiumAfterThreeYearsStaysInForceForSixMonths() {
		PolicyDetail pd = policy(14, 30, 20, 20, 'Y', 100000);
		// DOC is four years and one month back, and FUP is four years after it, so one yearly
		// premium is one month overdue.
		pd.setDOC(Utilities.addMonths(Utilities.addYrs(new Date(), -4), -1));
		pd.setFUP(Utilities.addYrs(pd.getDOC(), 4));
		assertEquals('I', Plan.getPlan(14).getPolicyStatus(pd, new Date()));
		// Six months on, seven months overdue, the status moves from 'I' to 'R'.
		assertEquals('R', Plan.getPlan(14).getPolicyStatus(pd, Utilities.addMonths(new Date(), 6)));
	}

	@Test
	public void commissionSummaryAddsFirstYearBonusAndRenewals() {
		PolicyDetail pd = policy(14, 30, 20, 20, 'Y', 100000);
		// 25% of 6447 in year 1, a 10% bonus, 7.5% in years 2-3 and 5% for the 17 later years.
		assertEquals("Plan No:14 PPT:20\nAnnual Prem : 6,447\n\n1st yr Comm : 1,612\nBonus:645"
				+ "\n2 & 3 Yr Comm:484\nSubs Yr:322\nTotal Comm:8,703", Plan.getPlan(14).getCommissionSummary(pd));
		// With a single premium there are no renewals, so the summary leaves out the Total line.
		pd.setPPT(1);
		pd.setMode('P');
		assertFalse(Plan.getPlan(14).getCommissionSummary(pd).contains("Total Comm"));
	}
}
