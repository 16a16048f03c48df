package unnamed;

import org.json.JSONObject;

/**
 * Reads the update check's answer: "state", "desc" and "url".
 */
public final class UpdateParser
{
	/** An answer that is not JSON gives state -1. The flag is not used by this answer's form. */
	public static UpdateInfo parse(String answer, boolean flag)
	{
		UpdateInfo info = new UpdateInfo();
		JSONObject json = PrefsUtil.readJson(answer);
		if(json == null)
		{
			info.m_updateState = -1;
			return info;
		}
		info.m_updateState = json.optInt("state", 0);
		info.m_desc = json.optString("desc", "");
		info.m_downUrl = json.optString("url", "");
		return info;
	}
}
