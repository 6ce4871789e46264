/*
 * Converts between bytes and Base64 text using the platform's android.util.Base64.
 */
package app.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 for RsaUtils' key texts: decode takes the text's bytes; encode gives one line in the named
 * charset.
 */
public final class Base64Utils {

	private Base64Utils() {}

	/**
	 * The DEFAULT flags accept text that contains line breaks; malformed padding makes the
	 * platform throw IllegalArgumentException.
	 */
	public static byte[] decode(byte[] input) {
		return Base64.decode(input, Base64.DEFAULT);
	}

	/**
	 * An unknown charset name throws UnsupportedEncodingException.
	 */
	public static String encode(byte[] input, String charset) throws UnsupportedEncodingException {
		return new String(Base64.encode(input, Base64.NO_WRAP), charset);
	}
}
