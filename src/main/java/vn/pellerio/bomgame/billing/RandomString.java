package vn.pellerio.bomgame.billing;

import java.security.SecureRandom;

/**
 * Random string of letters and digits of a fixed length; the developer payload of a purchase.
 */
public class RandomString {

	/**
	 * 62 symbols; each character is drawn independently and uniformly from them.
	 */
	private static final char[] SYMBOLS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final SecureRandom random = new SecureRandom();
	private final char[] buf;

	public RandomString(int length) {
		buf = new char[length];
	}

	public String nextString() {
		for (int i = 0; i < buf.length; i++) {
			buf[i] = SYMBOLS[random.nextInt(SYMBOLS.length)];
		}
		// new String copies buf, so refilling buf later leaves returned strings unchanged.
		return new String(buf);
	}
}
