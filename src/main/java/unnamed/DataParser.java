package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the notices the server sends for the main frame. With fromCache the one kept in app_info
 * is read; otherwise src (the server's JSON object) is read and kept for later.
 */
public final class DataParser
{
	public static PromoInfo loadPromo(Object src, boolean fromCache)
	{
		String text = fromCache ? PrefsHelper.getString("app_info", "u_api_promoto", "") : String.valueOf(src);
		PromoInfo promo = (PromoInfo) PrefsUtil.fromJson(text, PromoInfo.class);
		if(!fromCache && promo != null)
		{
			PrefsHelper.putString("app_info", "u_api_promoto", text);
		}
		return promo;
	}

	/** The contacts tab's header links of the server's answer ("list" of url, title, image), null when unreadable. */
	public static ArrayList<NetTrace> parseTracerts(String text)
	{
		JSONArray list = PrefsUtil.getArray(PrefsUtil.toJson(text), "list");
		if(list == null)
		{
			return null;
		}
		ArrayList<NetTrace> traces = new ArrayList<NetTrace>(list.length());
		for(int i = 0; i < list.length(); i++)
		{
			JSONObject item = list.optJSONObject(i);
			if(item != null)
			{
				NetTrace trace = new NetTrace();
				trace.url = item.optString("url", null);
				trace.title = item.optString("title", "");
				trace.imagePath = trace.type = item.optString("image", null);
				traces.add(trace);
			}
		}
		return traces;
	}

	/** Fetches a header link's image into the user image area: 1 fetched now, 2 kept before, 0 none. */
	public static int resolveType(String type)
	{
		return StringUtils.isEmpty(type) ? 0 : ResponseParser.cacheImage(type, 100);
	}

	/** Keeping a tip also stores its id (systemtip_id) and the day it shows again (systip_nextday, "0" never). */
	public static SystemTipInfo loadSystemTip(Object src, boolean fromCache)
	{
		String text = fromCache ? PrefsHelper.getString("app_info", "u_api_systemtip", "") : String.valueOf(src);
		SystemTipInfo tip = (SystemTipInfo) PrefsUtil.fromJson(text, SystemTipInfo.class);
		if(!fromCache && tip != null)
		{
			PrefsHelper.putString("app_info", "u_api_systemtip", text);
			PrefsHelper.putLong("app_info", "systemtip_id", tip.m_id);
			PrefsHelper.putString("app_info", "systip_nextday", PrefsUtil.getString((JSONObject) src, "nextday", ""));
		}
		return tip;
	}
}
