/*
 * Checks that an invalid registration id keeps Demo mode, yet the entered values are stored,
 * prefilled in a new form and used to sign shared SMS texts. It also checks that each blank field,
 * and a date not in dd/mm/yyyy form, is refused in field order. A last test checks
 * Utilities.md5String against known MD5 values.
 */
package com.solnobex.bimamitra.gui;

import static com.solnobex.bimamitra.Emulator.*;
import static org.junit.Assert.*;

import com.solnobex.bimamitra.lib.Utilities;

import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class RegisterationFormTest {

	private static RegisterationForm openRegister() {
		select(mainMenu(), "Register");
		return waitFor(RegisterationForm.class);
	}

	private static String field(RegisterationForm form, String label) {
		return ((TextField) item(form, label)).getString();
	}

	/**
	 * Each refusal is an alert that returns, once dismissed, to the same form object.
	 */
	private static void register(RegisterationForm form, String alert) {
		press(form, "Register");
		assertEquals(alert, alertText());
		dismiss();
		assertSame(form, waitFor(RegisterationForm.class));
	}

	@Test
	public void registrationIsStoredRefusedAndPrefilledAgain() {
		RegisterationForm form = openRegister();
		fill(form, "Name", "Asha Rao");
		fill(form, "Mobile No.", "9812345678");
		fill(form, "Next AMC Date", "15/08/2027");
		fill(form, "Registeration Id", "ABCD1234EFGH5678");
		register(form, "Message: Couldnot Register. Invalid Registeration Id");
		assertEquals("Demo", Utilities.RegMode);
		press(form, "Back");

		RegisterationForm again = openRegister();
		// This is a new form, so its values come from storage rather than from the old form's
		// fields.
		assertNotSame(form, again);
		assertEquals("Asha Rao", field(again, "Name"));
		assertEquals("9812345678", field(again, "Mobile No."));
		assertEquals("15/08/2027", field(again, "Next AMC Date"));
		assertEquals("ABCD1234EFGH5678", field(again, "Registeration Id"));

		// SMS messages are signed with the stored name and mobile number.
		select(mainMenu(), "Share App");
		select(waitFor(ShareAppSelection.class), "via SMS");
		press(waitFor(SMSFormEditable.class), "Send SMS");
		String message = ((StringItem) waitFor(SMSForm.class).get(1)).getText();
		assertEquals(SMSFormEditable.SHARE_TEXT + "\n-Asha Rao(9812345678)", message);
	}

	@Test
	public void firstBlankFieldAndUnreadableDateAreRefused() {
		RegisterationForm form = openRegister();
		fill(form, "Name", "");
		register(form, "Error: Name cannot be blank");
		fill(form, "Name", "Asha Rao");
		fill(form, "Mobile No.", "");
		register(form, "Error: Mobile No. cannot be blank");
		fill(form, "Mobile No.", "9812345678");
		fill(form, "Next AMC Date", "");
		register(form, "Error: Next AMC Date cannot be blank");
		// A one-digit day and month are refused; each needs two digits.
		fill(form, "Next AMC Date", "1/4/2027");
		register(form, "Error: Next AMC Date must be dd/mm/yyyy");
		fill(form, "Next AMC Date", "01/04/2027");
		fill(form, "Registeration Id", "");
		register(form, "Error: Registeration Id cannot be blank");
		press(form, "Back");
		assertNotNull(openRegister());
	}

	@Test
	public void registrationCheckHashesWithStandardMd5() {
		// Standard MD5 test values for the empty string, abc and the 80-digit string, which spans
		// more than one 64-byte block.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utilities.md5String(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Utilities.md5String("abc"));
		assertEquals("57edf4a22be3c955ac49da2e2107b67a", Utilities.md5String(
				"12345678901234567890123456789012345678901234567890123456789012345678901234567890"));
	}
}
