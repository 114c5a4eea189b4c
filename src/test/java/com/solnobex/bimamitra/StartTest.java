/*
 * Starts the app in the emulator and checks the Main Menu's title and its five entries in order.
 * It then presses Exit and checks that the MIDlet is gone.
 */
package com.solnobex.bimamitra;

import static org.junit.Assert.*;

import com.solnobex.bimamitra.gui.MainForm;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

	@Test
	public void splashGivesWayToMainMenuAndExitEndsIt() {
		MainForm menu = Emulator.mainMenu();
		assertEquals("Main Menu", menu.getTitle());
		assertEquals(5, menu.size());
		assertEquals("Premium Calculator", menu.getString(0));
		assertEquals("Ready Recknor", menu.getString(1));
		assertEquals("Budget Planner", menu.getString(2));
		assertEquals("Register", menu.getString(3));
		assertEquals("Share App", menu.getString(4));
		// Confirms the app is running before Exit, so the last assertion proves that Exit ended
		// it.
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof MobileMitra);
		Emulator.press(menu, "Exit");
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MobileMitra);
	}
}
