package unnamed;

/**
 * Decoding of the server hosts hidden in online configs. No decoder is kept here: nothing
 * decodes, so the VoIP host comes from the setting voip_default_host.
 */
public final class CryptoUtil
{
	/** Decodes nothing: always "". */
	public static String decrypt(int mode, String text)
	{
		return "";
	}
}
