package unnamed;

/**
 * The daily system tip the server sent, with the link its OK button opens.
 */
public final class SystemTipInfo
{
	public long m_id;

	public String m_title;

	public String m_describe;

	public String m_actionName;

	public String m_links;
}
