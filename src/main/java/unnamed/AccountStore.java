package unnamed;

import org.json.JSONObject;

/**
 * The logged-in account and the phone bound to it, as the server last told it (kept per account
 * in "app_info").
 */
public final class AccountStore {
	/** Null when no account is logged in. */
	public static AccountInfo getAccount() {
		if (!PhoneUtils.isLoggedIn()) {
			return null;
		}
		AccountInfo info = new AccountInfo();
		info.bindState = StringUtils.isEmpty(PrefsHelper.getString("app_info", key(), "")) ? 0 : 1;
		return info;
	}

	/** Keeps the bound "phone" of a server answer about the logged-in account, when it has one. */
	public static void update(JSONObject answer) {
		if (answer != null && answer.has("phone")) {
			PrefsHelper.putString("app_info", key(), answer.optString("phone", ""));
		}
	}

	private static String key() {
		return "bind_phone_" + PrefsHelper.getString("app_info", "account", "");
	}
}
