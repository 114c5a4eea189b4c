/*
 * Shows the Bluetooth devices found by an inquiry and pushes a text message to the chosen one over
 * OBEX. The constructor starts a thread. Because no device is selected yet, that run only starts
 * the inquiry. deviceDiscovered then fills the list and the devices vector together, and
 * inquiryCompleted retitles the list. Selecting an entry stores the device and starts run again.
 * That run searches the device for its Object Push service and blocks until serviceSearchCompleted
 * wakes it. It then sends to the URL that servicesDiscovered kept, and shows the outcome in an
 * alert that returns to this list.
 */
package com.solnobex.bimamitra.gui;

import com.solnobex.bimamitra.model.Alert;
import com.solnobex.bimamitra.model.DisplayManager;

import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;

/**
 * Lists the nearby Bluetooth devices and sends the share text to the one selected through its
 * OBEX Object Push service. Inquiry, service search and transfer run off the UI thread.
 */
public class BluetoothForm extends List implements CommandListener, DiscoveryListener, Runnable {
	private static final UUID OBEX_OBJECT_PUSH = new UUID(0x1105);

	private Displayable previousScreen;
	private String message;
	private Command backCommand;
	/**
	 * Kept in the same order as the list entries appended in deviceDiscovered, so
	 * getSelectedIndex() indexes it directly.
	 */
	private Vector devices = new Vector();
	private RemoteDevice selectedDevice;
	/**
	 * First connection URL found by servicesDiscovered; it is reset to null before each service
	 * search so that an earlier device's URL is not reused.
	 */
	private String serviceUrl;
	/**
	 * True while a service search is pending; it is guarded by this object's monitor, set by run
	 * and cleared by serviceSearchCompleted.
	 */
	private boolean searching;

	public BluetoothForm(Displayable previousScreen, String message) {
		super("Searching devices...", List.IMPLICIT);
		this.previousScreen = previousScreen;
		// An empty message sends the text SMS sharing starts with.
		this.message = message.equals("") ? SMSFormEditable.SHARE_TEXT : message;
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
		new Thread(this).start();
	}

	public void commandAction(Command command, Displayable disp) {
		if (command == backCommand) {
			DisplayManager.setCurrent(previousScreen);
		} else if (command == List.SELECT_COMMAND && getSelectedIndex() >= 0) {
			selectedDevice = (RemoteDevice) devices.elementAt(getSelectedIndex());
			// A second run thread, now with selectedDevice set, does the service search and the
			// send instead of an inquiry.
			new Thread(this).start();
		}
	}

	/**
	 * The first run searches for devices; a run after a device is selected sends to it.
	 */
	public void run() {
		try {
			DiscoveryAgent agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
			if (selectedDevice == null) {
				agent.startInquiry(DiscoveryAgent.GIAC, this);
				return;
			}
			serviceUrl = null;
			// The search is started while this thread holds the monitor, so the synchronized
			// serviceSearchCompleted cannot clear searching and notify before this thread waits;
			// wait() releases the monitor.
			synchronized (this) {
				searching = true;
				agent.searchServices(null, new UUID[] { OBEX_OBJECT_PUSH }, selectedDevice, this);
				// Looping, rather than waiting once, keeps a spurious wakeup from ending the wait
				// before the search completes.
				while (searching) {
					wait();
				}
			}
			if (serviceUrl == null) {
				showAlert("Object Push service not found", AlertType.ERROR);
			} else if (send(serviceUrl)) {
				showAlert("Successfully sent via Bluetooth", AlertType.INFO);
			} else {
				showAlert("Couldnot send via Bluetooth", AlertType.ERROR);
			}
		} catch (Exception e) {
			showAlert("Couldnot send via Bluetooth", AlertType.ERROR);
		}
	}

	/**
	 * PUTs the message as one text/plain object; true when the receiver accepts it.
	 */
	private boolean send(String url) throws Exception {
		ClientSession session = (ClientSession) Connector.open(url);
		try {
			HeaderSet connected = session.connect(null);
			// If the OBEX CONNECT is refused, the method returns false without a PUT, and the
			// finally still closes the session.
			if (connected.getResponseCode() != ResponseCodes.OBEX_HTTP_OK) {
				return false;
			}
			// Encoded before the LENGTH header is set, so the length counts bytes, not characters;
			// a character that takes two bytes in UTF-8 adds 2.
			byte[] data = message.getBytes("UTF-8");
			HeaderSet headers = session.createHeaderSet();
			headers.setHeader(HeaderSet.NAME, "MobileMitra.txt");
			headers.setHeader(HeaderSet.TYPE, "text/plain");
			headers.setHeader(HeaderSet.LENGTH, new Long(data.length));
			Operation operation = session.put(headers);
			OutputStream out = operation.openOutputStream();
			out.write(data);
			out.close();
			int responseCode = operation.getResponseCode();
			operation.close();
			session.disconnect(null);
			return responseCode == ResponseCodes.OBEX_HTTP_OK;
		} finally {
			session.close();
		}
	}

	private void showAlert(String text, AlertType type) {
		DisplayManager.setCurrent(new Alert("Bluetooth", text, type), this);
	}

	public void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass) {
		String name;
		try {
			// false takes the cached name instead of asking the remote device; if that throws, the
			// address is shown instead.
			name = device.getFriendlyName(false);
		} catch (Exception e) {
			name = device.getBluetoothAddress();
		}
		devices.addElement(device);
		append(name, null);
	}

	public void inquiryCompleted(int discType) {
		setTitle(devices.isEmpty() ? "No device found" : "Select device");
	}

	public void servicesDiscovered(int transID, ServiceRecord[] records) {
		// Keeps the first URL found; later records, and later callbacks for the same search, leave
		// it as is.
		for (int i = 0; i < records.length && serviceUrl == null; i++) {
			serviceUrl = records[i].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
		}
	}

	public synchronized void serviceSearchCompleted(int transID, int respCode) {
		// Runs for every response code, errors included, so the waiting run always wakes.
		searching = false;
		notifyAll();
	}
}
