/*
 * STAND-IN for a nearby phone (not part of the app): an OBEX Object Push receiver that runs as
 * a second device on BlueCove's emulated Bluetooth stack (run it with -Dbluecove.stack=emulator
 * while com.intel.bluetooth.emu.EmuServer is up). It registers the Object Push service
 * (UUID 0x1105), writes each object it receives to the folder set by the system property
 * "bt.inbox" (default bt-inbox/) and prints one line.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import com.intel.bluetooth.MicroeditionConnector;

public class NearbyPhone extends ServerRequestHandler {

	private final File inbox;

	public NearbyPhone(File inbox) {
		this.inbox = inbox;
	}

	public static void main(String[] args) throws IOException {
		LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
		SessionNotifier notifier = (SessionNotifier) MicroeditionConnector
				.open("btgoep://localhost:0000110500001000800000805F9B34FB;name=Object Push");
		NearbyPhone phone = new NearbyPhone(new File(System.getProperty("bt.inbox", "bt-inbox")));
		System.out.println("Nearby phone " + LocalDevice.getLocalDevice().getFriendlyName() + " is listening");
		while (true) {
			notifier.acceptAndOpen(phone);
		}
	}

	public int onConnect(HeaderSet request, HeaderSet reply) {
		return ResponseCodes.OBEX_HTTP_OK;
	}

	/**
	 * Accepts every put; ServerRequestHandler's own onPut refuses with OBEX_HTTP_NOT_IMPLEMENTED.
	 */
	public int onPut(Operation operation) {
		try {
			String name = (String) operation.getReceivedHeaders().getHeader(HeaderSet.NAME);
			InputStream in = operation.openInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			in.close();
			inbox.mkdirs();
			String base = name == null ? "object" : new File(name).getName();
			File file = new File(inbox, base);
			for (int i = 1; file.exists(); i++) {
				file = new File(inbox, i + "-" + base);
			}
			FileOutputStream out = new FileOutputStream(file);
			out.write(data.toByteArray());
			out.close();
			System.out.println("Received " + file + " (" + data.size() + " bytes)");
			return ResponseCodes.OBEX_HTTP_OK;
		} catch (IOException e) {
			return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
		}
	}
}
