package unnamed;

import android.util.Base64;

/**
 * Reads the texts that the server sends encoded (the pay order and its key): Base64 of UTF-8.
 * Text that is not Base64 decodes to "".
 */
public final class TextCodec {
	public static String decode(String text) {
		if (text == null) {
			return "";
		}
		try {
			return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
