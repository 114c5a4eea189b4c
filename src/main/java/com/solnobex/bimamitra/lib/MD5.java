package com.solnobex.bimamitra.lib;

/**
 * MD5 message digest (RFC 1321) in plain Java, since CLDC has no MessageDigest. Text is fed with
 * Update and the digest read with asHex.
 */
public class MD5 {

	/**
	 * Four rotate amounts per round, picked by (i / 16) * 4 + i % 4.
	 */
	private static final int[] SHIFT = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };

	private static final int[] T = new int[64];

	static {
		// T[i] = floor(2^32 * abs(sin(i + 1)))
		for (int i = 0; i < 64; i++) {
			// The product goes past the int range, so it passes through long and keeps the low 32
			// bits. A direct (int) cast would clamp at Integer.MAX_VALUE.
			T[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
		}
	}

	private int[] state = { 0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476 };
	private byte[] buffer = new byte[64];
	private int buffered;
	private long length;

	public MD5() {
	}

	/**
	 * Adds the characters of s, one byte each (ISO-8859-1); the charset name is taken as given.
	 */
	public void Update(String s, String charsetName) {
		for (int i = 0; i < s.length(); i++) {
			update((byte) s.charAt(i));
		}
	}

	private void update(byte b) {
		buffer[buffered++] = b;
		// Counts message bytes only; asHex reads it before adding the padding bytes.
		length++;
		if (buffered == 64) {
			transform();
			buffered = 0;
		}
	}

	private void transform() {
		int[] x = new int[16];
		for (int i = 0; i < 16; i++) {
			// Each 32-bit word is assembled little-endian from four buffer bytes.
			x[i] = (buffer[i * 4] & 0xff) | ((buffer[i * 4 + 1] & 0xff) << 8)
					| ((buffer[i * 4 + 2] & 0xff) << 16) | ((buffer[i * 4 + 3] & 0xff) << 24);
		}
		int a = state[0], b = state[1], c = state[2], d = state[3];
		for (int i = 0; i < 64; i++) {
			int f, g;
			if (i < 16) {
				f = (b & c) | (~b & d);
				g = i;
			} else if (i < 32) {
				f = (b & d) | (c & ~d);
				g = (5 * i + 1) % 16;
			} else if (i < 48) {
				f = b ^ c ^ d;
				g = (3 * i + 5) % 16;
			} else {
				f = c ^ (b | ~d);
				g = (7 * i) % 16;
			}
			int sum = a + f + T[i] + x[g];
			int s = SHIFT[(i / 16) * 4 + i % 4];
			a = d;
			d = c;
			c = b;
			// Rotate left by s, then add b.
			b = b + ((sum << s) | (sum >>> (32 - s)));
		}
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}

	/**
	 * Pads the message and returns the 32 hex digits of the digest.
	 */
	public String asHex() {
		// Captured first, because the padding bytes below also go through update and raise length.
		long bits = length * 8;
		update((byte) 0x80);
		// Pads to 56 mod 64, leaving 8 bytes for the length. If the 0x80 byte lands past 56, this
		// wraps through one more transform.
		while (buffered != 56) {
			update((byte) 0);
		}
		for (int i = 0; i < 8; i++) {
			// The bit count goes in low byte first; the eighth byte completes a block, so the
			// buffer ends empty.
			update((byte) (bits >>> (8 * i)));
		}
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < 16; i++) {
			// Bytes come out low byte first within each state word. Padding is fed into the same
			// state, so call this once, after the last Update.
			int v = (state[i / 4] >>> (8 * (i % 4))) & 0xff;
			hex.append(Integer.toHexString(v >> 4)).append(Integer.toHexString(v & 0xf));
		}
		return hex.toString();
	}
}
