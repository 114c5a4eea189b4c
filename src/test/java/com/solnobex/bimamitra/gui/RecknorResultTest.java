/*
 * Checks the Ready Reckoner's rows against premiums computed directly from the plans, before and
 * after a mode switch. It also checks that leaving the reckoner form stops its timer thread, and
 * that plan 48 rows are priced as single premium. row builds the expected start of a row.
 * waitForRows polls, because the list is filled and shown again some time after the command.
 */
package com.solnobex.bimamitra.gui;

import static com.solnobex.bimamitra.Emulator.*;
import static org.junit.Assert.*;

import com.solnobex.bimamitra.lib.Utilities;
import com.solnobex.bimamitra.model.DisplayManager;
import com.solnobex.bimamitra.model.LICPlanTest;
import com.solnobex.bimamitra.model.Plan;
import com.solnobex.bimamitra.model.PolicyDetail;
import com.solnobex.bimamitra.model.ReadyReckoner;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecknorResultTest {
	private static Plan plan48;

	@BeforeClass
	public static void callPlan48Directly() {
		// Plan 48 is not listed in Demo mode: its class is called before the app starts.
		plan48 = Plan.getPlan(48);
	}

	/** The row text ReadyReckoner gives for one term and PPT, priced in the given mode. */
	private static String row(Plan plan, int term, int ppt, char mode) {
		PolicyDetail pd = LICPlanTest.policy(plan.getPlanId(), 30, term, ppt, mode, 100000);
		// FUP is set to the maturity date before pricing, and the premium is taken at the
		// commencement date.
		pd.setFUP(plan.getMaturityDate(pd));
		return term + " - " + ppt + " - " + Utilities.getFormatNumber(plan.getPremium(pd, pd.getDOC()), 0) + " - ";
	}

	/** Waits for all the rows, one of them as given, and for the list to be shown again. */
	private static void waitForRows(List list, int size, int index, String start) {
		// Polls for up to 500 × 20 ms = 10 s, stopping once the size, the row text and the current
		// screen all match.
		for (int i = 0; i < 500 && !(list.size() == size && list.getString(index).startsWith(start)
				&& DisplayManager.getCurrent() == list); i++) {
			pause(20);
		}
		assertEquals(size, list.size());
		assertTrue(list.getString(index), list.getString(index).startsWith(start));
	}

	private static RecknorResult reckon(String plan) {
		select(mainMenu(), "Ready Recknor");
		choose(waitFor(PlanSelectionNew.class), null, plan);
		RecknorForm form = waitFor(RecknorForm.class);
		fill(form, "Age", "30");
		press(form, "Calculate");
		assertSame(form, waitFor(RecknorForm.class));
		fill(form, "Sum Assured", "100000");
		press(form, "Calculate");
		return waitFor(RecknorResult.class);
	}

	@Test
	public void rowsForEveryTermRecomputedInTheChosenMode() {
		RecknorResult result = reckon("14-Endowment");
		Plan plan14 = Plan.getPlan(14);
		// Plan 14 at age 30 gives 41 rows, and row 15 is term 20 with PPT 20.
		waitForRows(result, 41, 15, row(plan14, 20, 20, 'Y'));
		press(result, "Hly");
		waitForRows(result, 41, 15, row(plan14, 20, 20, 'H'));

		RecknorResult plan75 = reckon("75-Money Back Twenty Years");
		waitForRows(plan75, 1, 0, row(Plan.getPlan(75), 20, 20, 'Y'));
		press(plan75, "Mly(ECS)");
		waitForRows(plan75, 1, 0, row(Plan.getPlan(75), 20, 20, 'E'));
	}

	private static int timerThreads() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			count += thread.getName().startsWith("Timer-") && thread.isAlive() ? 1 : 0;
		}
		return count;
	}

	@Test
	public void leavingTheReckonerFormEndsItsTimer() {
		select(mainMenu(), "Ready Recknor");
		PlanSelectionNew plans = waitFor(PlanSelectionNew.class);
		int timers = timerThreads();
		choose(plans, null, "14-Endowment");
		press(waitFor(RecknorForm.class), "Back");
		waitFor(PlanSelectionNew.class);
		// The timer thread may end a little after Back, so the count is polled for up to 100 × 20
		// ms = 2 s.
		for (int i = 0; i < 100 && timerThreads() > timers; i++) {
			pause(20);
		}
		assertEquals(timers, timerThreads());
	}

	@Test
	public void singlePremiumRowsArePricedAsSingle() {
		mainMenu();
		List list = new List("Recknor", List.IMPLICIT);
		// Runs the reckoner on this thread into a fresh list, with no screen involved, asking for
		// mode 'Y'.
		new ReadyReckoner(list, plan48, 'Y', 30, 100000).run();
		// Row 6 is term 20 with PPT 1, and it must match a premium priced with mode 'P' even
		// though 'Y' was asked for.
		assertEquals(row(plan48, 20, 1, 'P'), list.getString(6).substring(0, row(plan48, 20, 1, 'P').length()));
	}
}
