package com.solnobex.bimamitra.model;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Switches screens on the MIDlet's Display. model.Alert instances remember the screen to show
 * once they are dismissed.
 */
public class DisplayManager {

	/**
	 * Null until initialize runs; every other method dereferences it.
	 */
	private static Display display;

	public static void initialize(Display d) {
		display = d;
	}

	/**
	 * Shows an Alert that returns to next when dismissed; with no next it returns to the screen
	 * now current.
	 */
	public static void setCurrent(Alert alert, Displayable next) {
		// Read before the alert is shown, so a null next means the screen the alert covers.
		alert.nextDisplayable = (next == null) ? display.getCurrent() : next;
		display.setCurrent(alert);
	}

	/**
	 * An Alert with nothing to return to returns to the screen now current.
	 */
	public static void setCurrent(Displayable d) {
		// An explicit target is kept. The getCurrent check keeps an alert already on screen from
		// returning to itself.
		if (d instanceof Alert && ((Alert) d).nextDisplayable == null && display.getCurrent() != d) {
			((Alert) d).nextDisplayable = display.getCurrent();
		}
		display.setCurrent(d);
	}

	public static Displayable getCurrent() {
		return display.getCurrent();
	}
}
