package unnamed;

import com.lovecall.packet.R;

/**
 * The app's requests to the operator's server. The server's address is the setting
 * server_base_url (a preference of that name, else the resource); every request goes to "<base>/api/<name>.php" with the common parameters.
 */
public final class HttpConfig
{
	public static String getBaseUrl()
	{
		return PrefsHelper.getString("app_config", "server_base_url", ResourceUtil.getString(R.string.server_base_url));
	}

	/** The parameters every request carries: the device, the app version and the stored login. */
	public static void addCommonParams(RequestParams params)
	{
		params.put("imei", PhoneUtils.getDeviceId());
		params.put("version", PhoneUtils.getVersionName());
		params.put("key", PrefsHelper.getKey());
		params.put("account", PrefsHelper.getString("app_info", "account", ""));
		params.put("token", PrefsHelper.getString("app_info", "token", ""));
	}

	static HttpResult request(String api, RequestParams params)
	{
		addCommonParams(params);
		return new HttpClient().post(getBaseUrl() + "/api/" + api + ".php", params);
	}

	/** The main frame's notices: "promo", "systemtip" and "moneyout" objects, each when there is one. */
	public static HttpResult getNotices()
	{
		return request("notice", new RequestParams());
	}

	/** The text page of a type ("title", "content" in HTML). */
	public static HttpResult getReadData(String type)
	{
		RequestParams params = new RequestParams();
		params.put("type", type);
		return request("readdata", params);
	}

	/** Public service numbers ("list" of "name", "number"), of one group or (0) of all. */
	public static HttpResult getPublicNumbers(long group)
	{
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(group));
		return request("publicnum", params);
	}

	/** The startup key of a device that has not registered yet ("key"). */
	public static HttpResult fetch()
	{
		return request("devicekey", new RequestParams());
	}

	/**
	 * The money tab's goods ("comminfo", "paymark", "productlist"; "message" is their version). The
	 * answer is kept as the cache RechargeGoodsData (see HttpResult.discard). conditional: ask with
	 * the kept copy's version; the server then answers 304 when it is still current.
	 */
	public static HttpResult query(boolean conditional)
	{
		String file = FileUtils.pathOf(PathType.USER, PathOption.Text, CacheKeys.get("RechargeGoodsData"));
		RequestParams params = new RequestParams();
		params.put("version", conditional ? PrefsUtil.getString(PrefsUtil.toJson(FileUtils.readFile(PathType.USER, PathOption.Text, CacheKeys.get("RechargeGoodsData"))), "message", "") : "");
		HttpResult result = request("goods", params);
		result.cacheFile = file;
		if(result.getJson() != null && result.getJson().optInt("code") == 304)
		{
			result.statusCode = 304;
			result.success = result.ok = false;
		}
		return result;
	}

	/**
	 * The contacts tab's header links ("list"; "message" is their version). The answer is kept,
	 * encoded, as the cache TracertData (see HttpResult.setExpired); the server answers 304 while
	 * the kept copy's version is current.
	 */
	public static HttpResult fetchTracerts()
	{
		String name = FilePathConfig.getPath("TracertData");
		RequestParams params = new RequestParams();
		params.put("version", PrefsUtil.getString(PrefsUtil.decode(FileUtils.readText(PathType.USER, PathOption.Text, name)), "message", ""));
		HttpResult result = request("tracert", params);
		result.cacheFile = FileUtils.pathOf(PathType.USER, PathOption.Text, name);
		if(result.getJson() != null && result.getJson().optInt("code") == 304)
		{
			result.statusCode = 304;
			result.success = result.ok = false;
		}
		return result;
	}

	/** Keeps the contacts (ContactJsonBuilder's JSON) on the server for the account; "count" kept. */
	public static HttpResult syncContacts(String json)
	{
		RequestParams params = new RequestParams();
		params.put("contacts", json);
		return request("contactsync", params);
	}

	/** A page of the server (a full URL or a path under the base) with the common parameters. */
	public static String buildUrl(String url)
	{
		RequestParams params = new RequestParams();
		addCommonParams(params);
		String page = url.startsWith("http") ? url : getBaseUrl() + (url.startsWith("/") ? "" : "/") + url;
		return page + (page.indexOf('?') < 0 ? "?" : "&") + params.encode();
	}

	/** Pays product id with a recharge card of pay type 4-7 (card number, PIN). */
	public static HttpResult pay(long id, int type, String cardNumber, String pin)
	{
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		params.put("paytype", String.valueOf(type));
		params.put("cardno", cardNumber);
		params.put("cardpwd", pin);
		return request("pay", params);
	}

	/** A WeChat pay order for product id: "result" is the prepay answer as JSON text. */
	public static HttpResult createPrepay(long id)
	{
		return productRequest("wxprepay", id);
	}

	/** An Alipay order for product id: "sign" the signed order, "key" its trade number (both encoded). */
	public static HttpResult requestSign(long id)
	{
		return productRequest("alipaysign", id);
	}

	/** A UnionPay order for product id: "sign" is its trade number. */
	public static HttpResult queryOrder(long id)
	{
		return productRequest("unionpayorder", id);
	}

	static HttpResult productRequest(String api, long id)
	{
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		return request(api, params);
	}

	/** The logged-in account's balance ("balance") and whether it has expired ("expired"). */
	public static HttpResult queryBalance()
	{
		return request("balance", new RequestParams());
	}

	/** Whether a newer version is due: "state" (0 none, 1 optional, 2 forced), "desc", "url". */
	public static HttpResult requestCheckUpdate()
	{
		return request("checkupdate", new RequestParams());
	}

	/** The server's version info ("version", "desc"), which the settings screen keeps a copy of. */
	public static HttpResult requestUpdate()
	{
		return request("updateinfo", new RequestParams());
	}

	/** The logged-in account: "account", "phone" (bound), "balance", "shownumber" (-1 none). */
	public static HttpResult requestAccountInfo()
	{
		return request("accountinfo", new RequestParams());
	}

	public static HttpResult changePassword(String oldPassword, String newPassword)
	{
		RequestParams params = new RequestParams();
		params.put("oldpwd", oldPassword);
		params.put("newpwd", newPassword);
		return request("changepwd", params);
	}

	/** Binds a phone number to the account; the answer has the bound "phone". */
	public static HttpResult bindPhone(String phone)
	{
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		return request("bindphone", params);
	}

	public static HttpResult sendFeedback(String text)
	{
		RequestParams params = new RequestParams();
		params.put("content", text);
		return request("feedback", params);
	}

	/** Logs an account in ("phone", "pwd"): the answer has the session "token"; code 104: not registered. */
	public static HttpResult login(String account, String password)
	{
		RequestParams params = new RequestParams();
		params.put("phone", account);
		params.put("pwd", password);
		return request("login", params);
	}

	/** Opens the VoIP service of the logged-in account. */
	public static HttpResult checkOpenServer()
	{
		return request("openserver", new RequestParams());
	}

	/** Asks the server to call this phone back and connect it to prefix + number; the answer has a "token". */
	public static HttpResult callback(String prefix, String number)
	{
		RequestParams params = new RequestParams();
		params.put("called", NumberUtils.buildNumber(prefix, number));
		return request("callback", params);
	}

	/** The call rates: "ratelist" of "zone", "country", "encountry", "price". */
	public static HttpResult requestRateList()
	{
		return request("ratelist", new RequestParams());
	}

	/**
	 * The song page's tracks: "musiclist" of "id", "path", "title"; "comminfo" its ad; "extend"
	 * {"counts": numbers a song may go to, "message": its price tip}; "phone" the bound phone.
	 */
	public static HttpResult requestMusicList()
	{
		HttpResult result = request("musiclist", new RequestParams());
		AccountStore.update(result.getJson());
		return result;
	}

	/** Sends a song (source 2: library track id; 1: own recording, song is its sound in Base64) to phones. */
	public static HttpResult submitSong(long id, int source, String song, String phones)
	{
		RequestParams params = new RequestParams();
		params.put("mid", String.valueOf(id));
		params.put("source", String.valueOf(source));
		params.put("song", song);
		params.put("phones", phones);
		return request("songsubmit", params);
	}
}
