package unnamed;

/**
 * A speed-dial slot: key m_number (1-9) dials m_phoneNumber. Stored as the JSON of its fields
 * (PrefsUtil.toJson).
 */
public final class FashCallInfo
{
	public int m_number = 0;

	public String m_phoneNumber = null;

	/** The slot stored as data; null for empty or unreadable data. */
	public static FashCallInfo explainData(String data)
	{
		return StringUtil.isEmpty(data) ? null : (FashCallInfo) PrefsUtil.fromJson(data, FashCallInfo.class);
	}
}
