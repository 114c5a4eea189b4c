package com.solnobex.bimamitra;

import com.solnobex.bimamitra.gui.MainForm;
import com.solnobex.bimamitra.gui.SplashScreen;
import com.solnobex.bimamitra.model.DisplayManager;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.app.Headless;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * Test helper: starts the MIDlet once in MicroEmulator's headless host, with BlueCove's
 * emulated Bluetooth stack in process, and drives its screens as a user would.
 */
public final class Emulator {
	/**
	 * Cached for the whole JVM, so the MIDlet starts only once across all tests.
	 */
	private static MainForm mainForm;

	/** Starts the program once and returns to its Main Menu. */
	public static synchronized MainForm mainMenu() {
		if (mainForm == null) {
			// The in-process server must be running before any emulated stack is used.
			EmulatorTestsHelper.startInProcessServer();
			try {
				// The program's device; threads of its own (the phone's) get others.
				EmulatorTestsHelper.useThreadLocalEmulator();
				// Threads without a stack of their own, such as the MIDlet's, then use this
				// thread's device.
				BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
			} catch (BluetoothStateException e) {
				throw new AssertionError(e);
			}
			// The system class loader lets tests and the MIDlet share static state such as
			// DisplayManager.
			Headless.main(new String[] { "--usesystemclassloader", MobileMitra.class.getName() });
			// The splash screen has to be seen before the main menu appears.
			waitFor(SplashScreen.class);
			mainForm = waitFor(MainForm.class);
		}
		// Later calls bring the cached menu back from whatever screen the last test left.
		DisplayManager.setCurrent(mainForm);
		return waitFor(MainForm.class);
	}

	/** Waits up to 10 s for a screen of the given class to be current. */
	public static <T> T waitFor(Class<T> type) {
		long end = System.currentTimeMillis() + 10000;
		// Polls every 20 ms until the 10 s deadline.
		while (System.currentTimeMillis() < end) {
			Displayable current = DisplayManager.getCurrent();
			if (type.isInstance(current)) {
				return type.cast(current);
			}
			pause(20);
		}
		throw new AssertionError("Expected " + type.getSimpleName() + " but got " + DisplayManager.getCurrent());
	}

	/** Waits for an alert and returns its title and text. */
	public static String alertText() {
		Alert alert = waitFor(Alert.class);
		// An alert with no text gives just its title; otherwise "title: text".
		return alert.getString() == null ? alert.getTitle() : alert.getTitle() + ": " + alert.getString();
	}

	/** Dismisses the alert on screen. */
	public static void dismiss() {
		// Assumes the alert on screen is its own CommandListener.
		Alert alert = waitFor(Alert.class);
		((CommandListener) alert).commandAction(Alert.DISMISS_COMMAND, alert);
	}

	/** Selects the item with the given text in an implicit list. */
	public static void select(List list, String item) {
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(item)) {
				// Set first because listeners such as BluetoothForm read getSelectedIndex when
				// SELECT_COMMAND arrives.
				list.setSelectedIndex(i, true);
				((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
				return;
			}
		}
		throw new AssertionError("No item " + item + " in " + list.getTitle());
	}

	/** Runs the screen's command with the given label. */
	public static void press(Displayable screen, String label) {
		try {
			// getCommands is not public on Displayable, so reflection reads the screen's own
			// command list.
			Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
			getCommands.setAccessible(true);
			Vector<?> commands = (Vector<?>) getCommands.invoke(screen);
			for (Object command : commands) {
				// The first command with exactly this label is run.
				if (((Command) command).getLabel().equals(label)) {
					((CommandListener) screen).commandAction((Command) command, screen);
					return;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("No command " + label + " on " + screen.getTitle());
	}

	/** The first item of the form whose label starts with the given text (null: has no label). */
	public static Item item(Form form, String label) {
		for (int i = 0; i < form.size(); i++) {
			String itemLabel = form.get(i).getLabel();
			// A prefix match: "Prem" finds the first label starting with it. A null label matches
			// only unlabeled items.
			if (label == null ? itemLabel == null : itemLabel != null && itemLabel.startsWith(label)) {
				return form.get(i);
			}
		}
		throw new AssertionError("No field " + label + " on " + form.getTitle());
	}

	/** Types a value into a text field, as the user would. */
	public static void fill(Form form, String label, String value) {
		Item field = item(form, label);
		((TextField) field).setString(value);
		// MIDP does not call itemStateChanged for a programmatic setString, so it is called here
		// as typing would.
		if (form instanceof ItemStateListener) {
			((ItemStateListener) form).itemStateChanged(field);
		}
	}

	/** Picks an option of a choice group, as the user would. */
	public static void choose(Form form, String label, String option) {
		ChoiceGroup choice = (ChoiceGroup) item(form, label);
		for (int i = 0; i < choice.size(); i++) {
			if (choice.getString(i).equals(option)) {
				choice.setSelectedIndex(i, true);
				((ItemStateListener) form).itemStateChanged(choice);
				return;
			}
		}
		throw new AssertionError("No option " + option + " in " + label);
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the pause then ends early.
			Thread.currentThread().interrupt();
		}
	}

	private Emulator() {
	}
}
