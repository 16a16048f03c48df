package unnamed;

import org.json.JSONObject;

/**
 * The account's login at the server, and its VoIP service check.
 */
public final class AccountAuth
{
	/**
	 * Logs in. Success: success TRUE, data the login (AppContext.session, stored when store).
	 * Failure: data the server's message, extra its code (104 the number is not registered). online
	 * is not used here.
	 */
	public static CallbackResult login(String account, String password, boolean store, boolean prepare, boolean online)
	{
		HttpResult answer = HttpConfig.login(account, password);
		if(!answer.isOk())
		{
			JSONObject json = answer.getJson();
			return new CallbackResult(answer.getMessage(), json == null ? null : Integer.valueOf(json.optInt("code")));
		}
		if(store)
		{
			ServiceController.saveLogin(account, answer.getJson().optString("token"));
		}
		if(prepare)
		{
			PhoneUtils.prepare();
		}
		CallbackResult result = new CallbackResult(AppContext.session);
		result.success = Boolean.TRUE;
		return result;
	}

	/** Tells the server to open the VoIP service of the logged-in account. */
	public static void checkOpenServer()
	{
		HttpConfig.checkOpenServer();
	}
}
