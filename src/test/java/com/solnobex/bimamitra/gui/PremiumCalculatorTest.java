/*
 * Drives the Premium Calculator and Budget Planner screens through the emulator for plans 14 and
 * 75. It checks the result and commission texts, the IRR toggle, input errors and the child age
 * shown for plan 807. openPlan reaches a plan's calculator from the Main Menu, and SMSFormTest
 * reuses it. Results are checked by prefix, substring or pattern rather than by exact premiums,
 * except in the budget planner case.
 */
package com.solnobex.bimamitra.gui;

import static com.solnobex.bimamitra.Emulator.*;
import static org.junit.Assert.*;

import com.solnobex.bimamitra.model.BasePlan;
import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.Plan;

import java.util.Date;

import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class PremiumCalculatorTest {
	private static Plan plan807;

	@BeforeClass
	public static void callPlan807Directly() {
		// Plan 807 is not listed in Demo mode: its class is called before the app starts.
		plan807 = Plan.getPlan(807);
	}

	/**
	 * Picks the plan from the plan selection screen's choice group; the null label matches only an
	 * item that has no label.
	 */
	static PremiumCalculator openPlan(String plan) {
		select(mainMenu(), "Premium Calculator");
		choose(waitFor(PlanSelectionNew.class), null, plan);
		return waitFor(PremiumCalculator.class);
	}

	@Test
	public void plan14QuoteWithRidersCommissionAndIrr() {
		PremiumCalculator form = openPlan("14-Endowment");
		assertEquals("Premium Calc(Plan-14)", form.getTitle());
		fill(form, "Age", "30");
		fill(form, "Term", "20");
		fill(form, "Sum Assured", "200000");
		fill(form, "Term Rider", "100000");
		fill(form, "Critical Illness", "100000");
		choose(form, "CI Premium Waiver", "Yes");
		press(form, "Calculate");
		ResultForm result = waitFor(ResultForm.class);
		String text = result.getString();
		// In this line the SA is printed without grouping, while the rider amounts below use
		// Indian grouping, as in 1,00,000.
		assertTrue(text, text.startsWith("Your premium for Endowment Plan (Plan No:14) for Term:20 PPT:20 SA:200000"));
		assertTrue(text, text.contains("Term:1,00,000;\nCI:1,00,000;\nDAB:2,00,000;\nCIPWB:"));
		// Each mode line must start with a nonzero digit; (?s) lets .* cross the newlines between
		// the lines.
		assertTrue(text, text.matches("(?s).*\nYly:[1-9][0-9,]*\nHly:[1-9].*\nQly:[1-9].*\nMly\\(ECS\\):[1-9].*\nSSS:[1-9].*"));
		// The maturity age is the entry age plus the term: 30 + 20 = 50.
		assertTrue(text, text.contains("On Maturity (at age 50 Yrs)") && text.contains("\nIRR:"));

		press(result, "Commission");
		String commission = waitFor(ResultCommission.class).getString();
		assertTrue(commission, commission.startsWith("Plan No:14 PPT:20\nAnnual Prem : "));
		assertTrue(commission, commission.contains("\nTotal Comm:"));
		press(waitFor(ResultCommission.class), "Back");

		press(waitFor(ResultForm.class), "Hide IRR");
		// Hide IRR rewrites the text of the same form in place, so result is read again without
		// waiting for a new screen.
		assertFalse(result.getString().contains("IRR:"));
		press(result, "Show IRR");
		assertTrue(result.getString().contains("IRR:"));
		press(result, "Back");
		waitFor(PremiumCalculator.class);
	}

	@Test
	public void plan75QuoteInOneMode() {
		PremiumCalculator form = openPlan("75-Money Back Twenty Years");
		fill(form, "Age", "40");
		choose(form, "Mode", "Hly");
		fill(form, "Sum Assured", "100000");
		press(form, "Calculate");
		String text = waitFor(ResultForm.class).getString();
		assertTrue(text, text.startsWith("Your premium for Money Back Twenty Years Plan (Plan No:75) for Term:20 PPT:20"));
		// Choosing Hly shows only the half-yearly line, so no Yly line appears.
		assertTrue(text, text.matches("(?s).*\nHly:[1-9].*") && !text.contains("Yly:"));
		assertTrue(text, text.contains("20,000 at age 45 Yrs"));
	}

	@Test
	public void invalidInputGivesItsErrorTextAndKeepsTheForm() {
		PremiumCalculator form = openPlan("14-Endowment");
		press(form, "Calculate");
		// With nothing filled in, the age check is the first to fail.
		assertEquals("Error: Holder DOB/Age not entered", alertText());
		dismiss();
		fill(waitFor(PremiumCalculator.class), "Age", "30");
		fill(form, "Term", "20");
		fill(form, "Sum Assured", "100000");
		// An accident rider SA of 150000, above the 100000 policy SA, is refused, and dismissing
		// the alert returns to the same form.
		fill(form, "Accident", "150000");
		press(form, "Calculate");
		assertEquals("Error: Accident SA cannot be more than Policy SA", alertText());
		dismiss();
		assertSame(form, waitFor(PremiumCalculator.class));
		// Checks only that these codes have non-empty texts; their wording is not fixed here.
		for (int code : new int[] { 89, 172, 250, 252, 265 }) {
			assertNotEquals("code " + code, "", ErrorForm.getErrorMessage(code));
		}
	}

	@Test(timeout = 60000)
	public void budgetPlannerFindsTheSumAssuredForAPremium() {
		select(mainMenu(), "Budget Planner");
		choose(waitFor(PlanSelectionNew.class), null, "14-Endowment");
		PremiumCalculator form = waitFor(PremiumCalculator.class);
		assertEquals("Budget Planner (Plan-14)", form.getTitle());
		fill(form, "Prem", "5000");
		press(form, "Calculate");
		// Calculate without age and term leaves the planner form current.
		assertSame(form, DisplayManager.getCurrent());
		fill(form, "Age", "30");
		fill(form, "Term", "20");
		press(form, "Calculate");
		String text = waitFor(ResultForm.class).getString();
		// The smallest SA, in steps of 5000, whose yearly premium reaches 5000 (75000 gives 4835).
		assertTrue(text, text.startsWith("Your premium for Endowment Plan (Plan No:14) for Term:20 PPT:20 SA:80000\n\nYly:5,158"));
		press(waitFor(ResultForm.class), "Back");
		// An empty premium gives the Invalid Premium alert.
		fill(waitFor(PremiumCalculator.class), "Prem", "");
		press(form, "Calculate");
		assertEquals("Invalid Premium", alertText());
	}

	@Test
	public void childAgeIsMeasuredAtCommencement() {
		PremiumCalculator form = new PremiumCalculator(mainMenu(), plan807, 0);
		DisplayManager.setCurrent(form);
		TextField childAge = (TextField) item(form, "Child Age");
		// The child DOB field is the item just before Child Age; setting it to five years before
		// today and firing itemStateChanged must fill the age with 5.
		for (int i = 1; i < form.size(); i++) {
			if (form.get(i) == childAge) {
				DateField childDob = (DateField) form.get(i - 1);
				childDob.setDate(BasePlan.getDOB(5, new Date()));
				form.itemStateChanged(childDob);
			}
		}
		assertEquals("5", childAge.getString());
	}
}
