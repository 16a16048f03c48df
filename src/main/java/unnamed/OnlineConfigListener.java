/*
 * Applies the online configuration value under "parmes" to ServerConfig.
 */
package unnamed;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public final class OnlineConfigListener implements UmengOnlineConfigureListener {

    @Override
    public final void onDataReceived(JSONObject config) {
        if (config != null) {
            try {
                String encoded = PrefsUtil.optString(config, "parmes", null);
                // The text "NULL", in any letter case, resets the server setting to an empty
                // string.
                if ("NULL".equalsIgnoreCase(encoded)) {
                    ServerConfig.update("");
                    return;
                }
                // Otherwise a non-empty value is turned into a host by VoipServers.decryptHost; an
                // empty result, a missing key or an exception leaves the setting unchanged.
                if (!StringUtil.isEmpty(encoded)) {
                    String host = VoipServers.decryptHost(encoded);
                    if (!StringUtil.isEmpty(host)) {
                        ServerConfig.update(host);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
