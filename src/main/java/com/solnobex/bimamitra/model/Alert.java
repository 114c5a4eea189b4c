package com.solnobex.bimamitra.model;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * An Alert that waits until it is dismissed and then shows the next
 * Displayable. It is displayed through DisplayManager.
 */
public class Alert extends javax.microedition.lcdui.Alert implements
		CommandListener {

	/**
	 * the according Displayable is shown after the Alert has been dismissed
	 */
	protected Displayable nextDisplayable;

	/**
	 * Create a new Alert with the specified title.
	 * 
	 * @param title
	 *            The title of the new Alert.
	 */
	public Alert(String title) {
		// FOREVER keeps the Alert up until the user dismisses it, so commandAction is the only
		// place the next screen gets shown.
		super(title);
		setTimeout(FOREVER);
		// Registering itself as listener replaces the default dismiss behaviour, which is why
		// DISMISS_COMMAND is handled by hand.
		setCommandListener(this);
	}

	/**
	 * Create a new Alert with the title, the text (may be null), the icon
	 * (may be null) and the type.
	 * 
	 * @param title
	 *            The title of the Alert.
	 * @param text
	 *            The text of the Alert (may be null).
	 * @param image
	 *            The image to be displayed with the Alert (may be null).
	 * @param type
	 *            The type of the Alert.
	 */
	public Alert(String title, String text, Image image, AlertType type) {
		super(title, text, image, type);
		setTimeout(FOREVER);
		setCommandListener(this);
	}

	/**
	 * Create a new Alert with the title, the text (may be null) and the type.
	 * 
	 * @param title
	 *            The title of the Alert.
	 * @param text
	 *            The text of the Alert (may be null).
	 * @param type
	 *            The type of the Alert.
	 */
	public Alert(String title, String text, AlertType type) {
		this(title, text, null, type);
	}

	/**
	 * Shows the next Displayable when the Alert is dismissed.
	 */
	public void commandAction(Command c, Displayable d) {
		// Other commands added to this Alert do nothing here and leave it on screen.
		if (c == DISMISS_COMMAND) {
			showNextDisplayable();
		}
	}

	/**
	 * Shows this Alert.
	 */
	public void show() {
		DisplayManager.setCurrent(this);
	}

	/**
	 * Shows this Alert.
	 * 
	 * @param nextDisplayable
	 *            the Displayable which should be shown after this Alert.
	 */
	public void show(Displayable nextDisplayable) {
		DisplayManager.setCurrent(this, nextDisplayable);
	}

	/**
	 * Shows the next Displayable and clears the nextDisplayable pointer.
	 */
	public final void showNextDisplayable() {
		// Clearing after showing means a second dismiss does nothing, and with no target set
		// dismissing leaves the Alert displayed.
		if (nextDisplayable != null) {
			DisplayManager.setCurrent(nextDisplayable);
			nextDisplayable = null;
		}
	}

	public final Displayable getNextDisplayable() {
		return nextDisplayable;
	}

	public final void clearNextDisplayable() {
		this.nextDisplayable = null;
	}

}
