package unnamed;

import org.json.JSONObject;

/**
 * Reads an ad block ("comminfo") of a server answer.
 */
public final class CommInfoParser {
	/**
	 * Null when json has no object under key. Status 1 with a url and a height above 0 (default
	 * 50 dp) makes it enabled.
	 */
	public static AdInfo parse(JSONObject json, String key) {
		JSONObject object = PrefsUtil.getObject(json, key);
		if (object == null) {
			return null;
		}
		AdInfo info = new AdInfo();
		info.url = PrefsUtil.getString(object, "url", null);
		info.height = PrefsUtil.getInt(object, "height", 50);
		info.enabled = PrefsUtil.getInt(object, "status", 0) == 1 && info.height > 0 && !StringUtils.isEmpty(info.url);
		return info;
	}
}
