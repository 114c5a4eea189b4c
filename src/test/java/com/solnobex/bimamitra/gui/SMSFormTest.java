/*
 * Shares the app text by SMS and checks that the file written to the outbox directory equals the
 * text shown on the form. It also checks that an empty number is refused. Finally it checks that a
 * result SMS is refused in Demo mode and that no file is written for it.
 */
package com.solnobex.bimamitra.gui;

import static com.solnobex.bimamitra.Emulator.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class SMSFormTest {
	private static final File OUTBOX = new File(System.getProperty("sms.outbox"));

	private static SMSForm shareBySms() {
		select(mainMenu(), "Share App");
		select(waitFor(ShareAppSelection.class), "via SMS");
		SMSFormEditable text = waitFor(SMSFormEditable.class);
		assertEquals(SMSFormEditable.SHARE_TEXT, text.getString());
		press(text, "Send SMS");
		return waitFor(SMSForm.class);
	}

	@Test
	public void shareBySmsPutsTheShownTextInTheOutbox() throws Exception {
		File sent = new File(OUTBOX, "9876543210");
		// Removed first, so the file read below comes from this send.
		sent.delete();
		SMSForm form = shareBySms();
		fill(form, "To:", "9876543210");
		press(form, "Send SMS");
		assertEquals("Successfully send SMS", alertText());
		// The message body is the form's second item, as shown before sending.
		assertEquals(((StringItem) form.get(1)).getText(), new String(Files.readAllBytes(sent.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void emptyNumberIsRefused() {
		SMSForm form = shareBySms();
		press(form, "Send SMS");
		assertEquals("Please enter the contact no.", alertText());
		dismiss();
		assertSame(form, waitFor(SMSForm.class));
	}

	@Test
	public void resultSmsIsRefusedInDemoMode() {
		PremiumCalculator calculator = PremiumCalculatorTest.openPlan("14-Endowment");
		fill(calculator, "Age", "30");
		fill(calculator, "Term", "20");
		fill(calculator, "Sum Assured", "100000");
		press(calculator, "Calculate");
		press(waitFor(ResultForm.class), "Send SMS");
		SMSForm form = waitFor(SMSForm.class);
		fill(form, "To:", "9000000001");
		press(form, "Send SMS");
		assertEquals("Cannot send SMS in Demo Mode", alertText());
		// A refused send writes no outbox file.
		assertFalse(new File(OUTBOX, "9000000001").exists());
	}
}
