package unnamed;

/**
 * What the server says about a newer version: m_updateState -1 error, 0 none, 1 optional,
 * 2 forced; m_desc its text; m_downUrl where the package is.
 */
public final class UpdateInfo
{
	public int m_updateState = 0;

	public String m_desc = null;

	public String m_downUrl = null;
}
