/*
 * STAND-IN for the phone network (not part of the app). MicroEmulator opens
 * org.microemu.cldc.<scheme>.Connection for a URL's scheme, and the sms:// one in
 * microemu-jsr-120 is an empty placeholder. This one sits ahead of that jar on the classpath:
 * it opens a message connection for the number in the URL, and send() delivers each text
 * message to an outbox, appended to a file named after the number in the folder set by the
 * system property "sms.outbox" (default sms-outbox/), and prints one line.
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

	private String number;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.number = name.substring(name.indexOf("://") + 3);
		if (connection.number.length() == 0) {
			throw new IOException("No number in " + name);
		}
		return connection;
	}

	public Message newMessage(String type) {
		return newMessage(type, "sms://" + number);
	}

	public Message newMessage(String type, String address) {
		// Only text is accepted, while JSR-120 also allows binary messages.
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException("Only text messages are sent: " + type);
		}
		Text message = new Text();
		message.setAddress(address);
		return message;
	}

	public void send(Message message) throws IOException {
		String text = ((TextMessage) message).getPayloadText();
		if (text == null) {
			throw new NullPointerException("Message has no text");
		}
		File outbox = new File(System.getProperty("sms.outbox", "sms-outbox"));
		outbox.mkdirs();
		Writer out = new OutputStreamWriter(new FileOutputStream(new File(outbox, number), true), "UTF-8");
		try {
			out.write(text);
		} finally {
			out.close();
		}
		System.out.println("SMS to " + number + ": " + text.length() + " characters");
	}

	/**
	 * Always 1 whatever the text length; a JSR-120 connection counts the segments a message needs.
	 */
	public int numberOfSegments(Message message) {
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("This connection only sends");
	}

	public void setMessageListener(MessageListener listener) throws IOException {
		throw new IOException("This connection only sends");
	}

	public void close() {
	}

	private static class Text implements TextMessage {
		private String address;
		private String text;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
