package unnamed;

import java.util.ArrayList;

/**
 * A promotion the server sent: its title in coloured parts, a description and a link for OK.
 */
public final class PromoInfo
{
	public int m_id;

	public ArrayList<String> m_titleName;

	public ArrayList<String> m_titleNameColor;

	public String m_describe;

	public String m_actionName;

	public String m_links;
}
