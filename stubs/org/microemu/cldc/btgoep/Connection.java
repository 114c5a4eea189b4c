/*
 * Host glue, not a stand-in: MicroEmulator opens org.microemu.cldc.<scheme>.Connection for a
 * URL's scheme and has none for Bluetooth OBEX. This one hands btgoep:// URLs on to BlueCove,
 * the JSR-82 stack (with bluecove.stack=emulator, its emulated radio).
 */
package org.microemu.cldc.btgoep;

import java.io.IOException;

import org.microemu.cldc.ClosedConnection;

import com.intel.bluetooth.MicroeditionConnector;

public class Connection implements ClosedConnection {

	public javax.microedition.io.Connection open(String name) throws IOException {
		return MicroeditionConnector.open(name);
	}
}
