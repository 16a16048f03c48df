/*
 * Stand-in for the Umeng analytics SDK's online configuration (com.umeng.analytics.onlineconfig),
 * which no registry serves: the callback that receives the online parameters.
 */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject config);
}
