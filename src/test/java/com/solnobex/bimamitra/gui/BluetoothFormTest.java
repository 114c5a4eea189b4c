/*
 * Runs a NearbyPhone stub on its own emulated Bluetooth stack and shares the app's text with it
 * through the Bluetooth screen. It then checks that the stub's inbox directory holds exactly that
 * text. A second test checks that the registration form shows the program's emulated Bluetooth
 * address.
 */
package com.solnobex.bimamitra.gui;

import static org.junit.Assert.assertEquals;

import com.solnobex.bimamitra.Emulator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.EmulatorTestsHelper;

import stubs.NearbyPhone;

public class BluetoothFormTest {
	private static final File INBOX = new File(System.getProperty("bt.inbox"));

	@BeforeClass
	public static void startNearbyPhone() throws Exception {
		// The inbox is emptied first, so the single-file assertion below counts only this run's
		// transfer.
		File[] old = INBOX.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		// The phone is up and discoverable before the program starts and searches.
		EmulatorTestsHelper.startInProcessServer();
		EmulatorTestsHelper.runNewEmulatorStack(new Runnable() {
			public void run() {
				try {
					NearbyPhone.main(new String[0]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		Emulator.mainMenu();
	}

	@Test
	public void shareViaBluetoothPutsTheShareTextInTheNearbyPhone() throws Exception {
		Emulator.select(Emulator.mainMenu(), "Share App");
		Emulator.select(Emulator.waitFor(ShareAppSelection.class), "via Bluetooth");
		BluetoothForm devices = Emulator.waitFor(BluetoothForm.class);
		// Polls for up to 1500 × 20 ms = 30 s for the inquiry to list a device; the stub is
		// expected to be the only device listed.
		for (int i = 0; i < 1500 && devices.size() == 0; i++) {
			Emulator.pause(20);
		}
		assertEquals(1, devices.size());
		Emulator.select(devices, devices.getString(0));
		assertEquals("Bluetooth: Successfully sent via Bluetooth", Emulator.alertText());
		File[] received = INBOX.listFiles();
		assertEquals(1, received.length);
		assertEquals(SMSFormEditable.SHARE_TEXT, new String(Files.readAllBytes(received[0].toPath()), StandardCharsets.UTF_8));
		Emulator.dismiss();
		Emulator.waitFor(BluetoothForm.class);
	}

	@Test
	public void registerShowsTheEmulatedBluetoothAddressAsUniqueId() throws Exception {
		Emulator.select(Emulator.mainMenu(), "Register");
		Form form = Emulator.waitFor(RegisterationForm.class);
		// Item 4 of the form holds the unique id, after a leading newline.
		assertEquals("\n" + LocalDevice.getLocalDevice().getBluetoothAddress(),
				((StringItem) form.get(4)).getText());
	}
}
