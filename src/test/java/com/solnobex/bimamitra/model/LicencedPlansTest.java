/*
 * Prices every licensed plan through quote(), which runs all six validators, stores the maturity
 * date and premium on the policy, and returns its summary. Sample rows cover the ordinary plans.
 * Separate tests cover joint life, a child plan with the premium waiver, single premium, a
 * first-year rate, immediate and deferred annuities, SA-as-premium and premium return.
 */
package com.solnobex.bimamitra.model;

import static com.solnobex.bimamitra.model.LICPlanTest.policy;
import static org.junit.Assert.*;

import com.solnobex.bimamitra.lib.InsuranceCommon;
import com.solnobex.bimamitra.lib.Utilities;

import java.util.Date;

import org.junit.Test;

/**
 * The plans behind the licence, called directly as PremiumCalculator and ResultForm use them.
 */
public class LicencedPlansTest {

	/** Quotes as PremiumCalculator does: the validators, then the premium and the summary. */
	private static String quote(PolicyDetail pd) {
		Plan plan = Plan.getPlan(pd.getPlanId());
		// Fails when getPlan returns a plan with a different id from the one asked for.
		assertEquals("plan " + pd.getPlanId(), pd.getPlanId(), plan.getPlanId());
		// Every validator must return 0; the assertion message names the plan and the failing
		// code.
		int[] codes = { plan.isMemberValid(pd), plan.isAgeValid(pd), plan.isTermValid(pd),
				plan.isPPTValid(pd), plan.isModeValid(pd), plan.isSAValid(pd) };
		for (int code : codes) {
			assertEquals("plan " + pd.getPlanId() + " code " + code, 0, code);
		}
		// The summary is built from this policy, so the maturity date and premium are stored on it
		// first.
		pd.setFUP(plan.getMaturityDate(pd));
		pd.setPremium(plan.getPremium(pd, pd.getDOC()));
		assertTrue("plan " + pd.getPlanId(), pd.getPremium() > 0);
		return plan.getReturnSummary(pd, true);
	}

	private static PolicyDetail withProposer(PolicyDetail pd, int age) {
		// Child plans need an adult proposer as well as the holder.
		pd.addProposer("Proposer", BasePlan.getDOB(age, pd.getDOC()), Member.MALE);
		return pd;
	}

	@Test
	public void everyPlanPricesItsSampleRows() {
		// plan, term, PPT, age, SA: the sample rows of data-formats §12
		int[][] rows = { { 2, 50, 50, 30, 100000 }, { 2, 40, 35, 50, 100000 }, { 5, 50, 20, 30, 100000 },
				{ 8, 50, 1, 30, 100000 }, { 48, 20, 1, 40, 100000 }, { 88, 20, 20, 30, 100000 },
				{ 90, 20, 20, 40, 100000 }, { 91, 20, 20, 30, 100000 }, { 93, 25, 25, 30, 100000 },
				{ 103, 20, 20, 40, 100000 }, { 106, 15, 12, 30, 100000 }, { 107, 20, 15, 40, 100000 },
				{ 108, 25, 18, 30, 100000 }, { 133, 20, 20, 30, 100000 }, { 149, 20, 20, 40, 100000 },
				{ 164, 10, 1, 40, 500000 }, { 165, 20, 20, 30, 125000 }, { 167, 10, 5, 40, 1000000 },
				{ 168, 10, 1, 30, 100000 }, { 171, 10, 1, 40, 100000 }, { 175, 12, 1, 30, 100000 },
				{ 178, 15, 1, 40, 100000 }, { 179, 12, 12, 30, 100000 }, { 190, 10, 1, 40, 2500000 },
				{ 192, 15, 15, 30, 100000 }, { 807, 20, 1, 40, 100000 }, { 808, 10, 1, 30, 150000 } };
		for (int[] row : rows) {
			// Rows hold term and PPT before age, while policy() takes age first, so the indexes
			// are reordered. A PPT of 1 means single premium 'P'; otherwise the mode is yearly.
			quote(policy(row[0], row[3], row[1], row[2], row[2] == 1 ? 'P' : 'Y', row[4]));
		}
		quote(withProposer(policy(159, 8, 18, 1, 'P', 100000), 35));
		// These child plans are quoted in quarterly and half-yearly modes, not only yearly.
		quote(withProposer(policy(184, 5, 18, 6, 'Q', 100000), 35));
		quote(withProposer(policy(185, 8, 18, 6, 'H', 100000), 40));
	}

	@Test
	public void jointLifePlanPricesAtTheEquivalentAge() {
		PolicyDetail pd = policy(89, 40, 20, 20, 'Y', 100000);
		// Without a joint holder the joint-life plan refuses the policy with 245.
		assertEquals(245, Plan.getPlan(89).isAgeValid(pd));
		pd.addJointHolder("Joint Holder", BasePlan.getDOB(39, pd.getDOC()), Member.MALE);
		quote(pd);
		// Ages 40 and 39: the younger plus 1 for the gap, so the table's age-40 row.
		assertEquals(40, Plan.getPlan(89).getAge(pd.getDOC(), pd.getPolicyMembers()));
		PolicyDetail young = policy(89, 18, 20, 20, 'Y', 100000);
		young.addJointHolder("Joint Holder", BasePlan.getDOB(19, young.getDOC()), Member.MALE);
		// Ages 18 and 19 are refused with 260.
		assertEquals(260, Plan.getPlan(89).isAgeValid(young));
	}

	@Test
	public void childPlanTakesThePremiumWaiverOnTheProposer() {
		PolicyDetail pd = withProposer(policy(102, 5, 20, 20, 'Y', 100000), 35);
		quote(pd);
		Rider pwb = Rider.getRider(Rider.PREMIUM_WAIVER_ID);
		assertTrue(Plan.getPlan(102).getRiderApplicable().contains("2"));
		assertTrue(pwb.isRiderAllowed(pd, pd.getDOC()));
		double annualBase = Plan.getPlan(102).getPremiumWithoutRider(pd, pd.getDOC());
		// The (int) cast in the expected value truncates the base premium before the rate is
		// applied.
		RiderDetail rider = new RiderDetail(2, 13, 20, annualBase, 0);
		// 4.5% of the annual base premium, less the 3% yearly mode rebate.
		assertEquals(4.5 * 0.97 * (int) annualBase / 100, pwb.getRiderPremium(pd, rider, pd.getDOC()), 0.01);
		PolicyDetail oldProposer = withProposer(policy(102, 5, 20, 20, 'Y', 100000), 50);
		// The waiver is refused when the proposer is 50.
		assertFalse(pwb.isRiderAllowed(oldProposer, oldProposer.getDOC()));
	}

	@Test
	public void singlePremiumPlanWithItsOwnTermRiderTable() {
		PolicyDetail pd = policy(162, 30, 10, 1, 'P', 500000);
		quote(pd);
		// getMode(1) lists the modes allowed with a PPT of 1, and only Single is there.
		assertEquals("[Single]", Plan.getPlan(162).getMode(1).toString());
		RiderDetail rider = new RiderDetail(1, 10, 1, 200000, 0);
		// The rate is 3.2 per thousand on 200 thousand, which gives 640.
		assertEquals(3.2 * 200, Rider.getRider(1).getRiderPremium(pd, rider, pd.getDOC()), 0.001);
	}

	@Test
	public void plan186ChargesFirstYearThenLaterYearRate() {
		PolicyDetail pd = policy(186, 30, 10, 3, 'Y', 100000);
		quote(pd);
		Plan plan = Plan.getPlan(186);
		double first = plan.getPremium(pd, pd.getDOC());
		// Day 367 falls in the second policy year, and day 1098 falls in the fourth; both must
		// charge the same later-year rate.
		double second = plan.getPremium(pd, Utilities.addDays(pd.getDOC(), 367));
		assertTrue(first + " > " + second, first > second && second > 0);
		assertEquals(second, plan.getPremium(pd, Utilities.addDays(pd.getDOC(), 3 * 366)), 0);
	}

	@Test
	public void immediateAnnuityForABudget() {
		// For this plan the SA carries the purchase budget; there is no term, and the premium is
		// paid once.
		PolicyDetail pd = policy(InsuranceCommon.ImmediateAnnuityPlanId, 60, 0, 1, 'P', 103090);
		pd.setAnnuityOption(AnnuityOption.AnnuityForLife);
		String summary = quote(pd);
		// Budget 1,03,090 less 3.09% tax buys 1,00,000 at 86 a year per thousand.
		assertEquals(100000, pd.getPremium(), 0);
		// 100000 × 86 / 1000 = 8600 a year, halved to 4300, quartered to 2150, and 8600 / 12 =
		// 716.67, shown as 717.
		assertTrue(summary, summary.endsWith("\nYly : 8600.0\nHly : 4300.0\nQly : 2150.0\nMly : 717.0"));
		pd.setSA(100000);
		// Once the SA is no longer the budget that yields the purchase price, it is refused with
		// 264.
		assertEquals(264, Plan.getPlan(810).isSAValid(pd));
	}

	@Test
	public void deferredAnnuityBuysTheImmediateAnnuityAtMaturity() {
		PolicyDetail pd = policy(812, 30, 25, 1, 'P', 150000);
		pd.setAnnuityOption(AnnuityOption.AnnuityForLife);
		String summary = quote(pd);
		int benefit = Plan.getPlan(812).getSurvivalBenefit(pd, Plan.getPlan(812).getMaturityDate(pd));
		// Bought at age 55 with the maturity benefit: 80 a year per thousand, plus 3.75 for a
		// purchase of 2.5 lakh or more.
		long yearly = Math.round(83.75 * benefit / 1000);
		assertTrue(summary, summary.contains("\nExpected Annuity for different modes will be :\nYly : "));
		// Takes the yearly figure that sits between "Yly : " and "\nHly"; a tolerance of 1 absorbs
		// rounding.
		double shown = Double.parseDouble(summary.substring(summary.indexOf("Yly : ") + 6, summary.indexOf("\nHly")));
		assertEquals(yearly, shown, 1);
	}

	@Test
	public void plan813TakesTheSumAssuredAsAPremium() {
		PolicyDetail pd = policy(813, 30, 10, 1, 'P', 600000);
		String summary = quote(pd);
		// The premium is one tenth of the SA: 600000 gives 60000.
		assertEquals(60000, pd.getPremium(), 0);
		assertTrue(summary, summary.contains("\nMSA:"));
		pd.setSA(50000);
		// An SA below the plan's range gives 268, and 603000 gives 269.
		assertEquals(268, Plan.getPlan(813).isSAValid(pd));
		pd.setSA(603000);
		assertEquals(269, Plan.getPlan(813).isSAValid(pd));
	}

	@Test
	public void plan179ReturnsTheAnnualPremiumsInAnyMode() {
		PolicyDetail pd = policy(179, 30, 12, 12, 'H', 100000);
		String summary = quote(pd);
		// The returned premium must equal the total shown between "Total:" and the maturity
		// breakup, even in half-yearly mode.
		String total = summary.substring(summary.indexOf("Total:") + 6, summary.indexOf("\nMat.Breakup"));
		assertTrue(summary, summary.contains("\nPrem. Ret : " + total + "\n"));
	}

	@Test
	public void loyaltyCompoundingStartsFromOne() {
		// A power of 0 gives 1, so the first year carries no growth; 1.05³ = 1.157625.
		assertEquals(1, Utilities.pow(1.05, 0), 0);
		assertEquals(1.05, Utilities.pow(1.05, 1), 1e-9);
		assertEquals(1.157625, Utilities.pow(1.05, 3), 1e-9);
	}
}
