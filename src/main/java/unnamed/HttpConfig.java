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

	/** pairs: the request's own parameters, name then value, put before the common ones. */
	static HttpResult request(String api, String... pairs)
	{
		RequestParams params = new RequestParams();
		for(int i = 0; i < pairs.length; i += 2)
		{
			params.put(pairs[i], pairs[i + 1]);
		}
		addCommonParams(params);
		return new HttpClient().post(getBaseUrl() + "/api/" + api + ".php", params);
	}

	/** The main frame's notices: "promo", "systemtip" and "moneyout" objects, each when there is one. */
	public static HttpResult getNotices()
	{
		return request("notice");
	}

	/** The text page of a type ("title", "content" in HTML). */
	public static HttpResult getReadData(String type)
	{
		return request("readdata", "type", type);
	}

	/** Public service numbers ("list" of "name", "number"), of one group or (0) of all. */
	public static HttpResult getPublicNumbers(long group)
	{
		return request("publicnum", "id", String.valueOf(group));
	}

	/** The startup key of a device that has not registered yet ("key"). */
	public static HttpResult fetch()
	{
		return request("devicekey");
	}

	/**
	 * The money tab's goods ("comminfo", "paymark", "productlist"; "message" is their version). The
	 * answer is kept as the cache RechargeGoodsData (see HttpResult.discard). conditional: ask with
	 * the kept copy's version; the server then answers 304 when it is still current.
	 */
	public static HttpResult query(boolean conditional)
	{
		String file = FileUtils.pathOf(PathType.USER, PathOption.Text, CacheKeys.get("RechargeGoodsData"));
		return cached("goods", conditional ? PrefsUtil.getString(PrefsUtil.toJson(FileUtils.read(file)), "message", "") : "", file);
	}

	/**
	 * The contacts tab's header links ("list"; "message" is their version). The answer is kept,
	 * encoded, as the cache TracertData (see HttpResult.setExpired); the server answers 304 while
	 * the kept copy's version is current.
	 */
	public static HttpResult fetchTracerts()
	{
		String file = FileUtils.pathOf(PathType.USER, PathOption.Text, FilePathConfig.getPath("TracertData"));
		return cached("tracert", PrefsUtil.getString(PrefsUtil.decode(FileUtils.read(file)), "message", ""), file);
	}

	/** A request asked with the version of the answer kept in file: code 304 (the kept copy is current) is no success. */
	static HttpResult cached(String api, String version, String file)
	{
		HttpResult result = request(api, "dataversion", version);
		result.cacheFile = file;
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
		return request("contactsync", "contacts", json);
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
		return request("pay", "id", String.valueOf(id), "paytype", String.valueOf(type), "cardno", cardNumber, "cardpwd", pin);
	}

	/** A WeChat pay order for product id: "result" is the prepay answer as JSON text. */
	public static HttpResult createPrepay(long id)
	{
		return request("wxprepay", "id", String.valueOf(id));
	}

	/** An Alipay order for product id: "sign" the signed order, "key" its trade number (both encoded). */
	public static HttpResult requestSign(long id)
	{
		return request("alipaysign", "id", String.valueOf(id));
	}

	/** A UnionPay order for product id: "sign" is its trade number. */
	public static HttpResult queryOrder(long id)
	{
		return request("unionpayorder", "id", String.valueOf(id));
	}

	/** The logged-in account's balance ("balance") and whether it has expired ("expired"). */
	public static HttpResult queryBalance()
	{
		return request("balance");
	}

	/** Whether a newer version is due: "state" (0 none, 1 optional, 2 forced), "desc", "url". */
	public static HttpResult requestCheckUpdate()
	{
		return request("checkupdate");
	}

	/** The server's version info ("version", "desc"), which the settings screen keeps a copy of. */
	public static HttpResult requestUpdate()
	{
		return request("updateinfo");
	}

	/** The logged-in account: "account", "phone" (bound), "balance", "shownumber" (-1 none). */
	public static HttpResult requestAccountInfo()
	{
		return request("accountinfo");
	}

	public static HttpResult changePassword(String oldPassword, String newPassword)
	{
		return request("changepwd", "oldpwd", oldPassword, "newpwd", newPassword);
	}

	/** Binds a phone number to the account; the answer has the bound "phone" (kept by AccountStore). */
	public static HttpResult bindPhone(String phone)
	{
		HttpResult result = request("bindphone", "phone", phone);
		AccountStore.update(result.getJson());
		return result;
	}

	public static HttpResult sendFeedback(String text)
	{
		return request("feedback", "content", text);
	}

	/** Logs an account in ("phone", "pwd"): the answer has the session "token"; code 104: not registered. */
	public static HttpResult login(String account, String password)
	{
		return request("login", "phone", account, "pwd", password);
	}

	/** Opens the VoIP service of the logged-in account. */
	public static HttpResult checkOpenServer()
	{
		return request("openserver");
	}

	/** Asks the server to call this phone back and connect it to prefix + number; the answer has a "token". */
	public static HttpResult callback(String prefix, String number)
	{
		return request("callback", "called", NumberUtils.buildNumber(prefix, number));
	}

	/** Asks the server to hang up the waiting call-back whose "token" its callback answer gave. */
	public static HttpResult hangupCallback(String token)
	{
		return request("hangup", "calltoken", token);
	}

	/** The call rates: "ratelist" of "zone", "country", "encountry", "price". */
	public static HttpResult requestRateList()
	{
		return request("ratelist");
	}

	/**
	 * The song page's tracks: "musiclist" of "id", "path", "title"; "comminfo" its ad; "extend"
	 * {"counts": numbers a song may go to, "message": its price tip}; "phone" the bound phone.
	 */
	public static HttpResult requestMusicList()
	{
		HttpResult result = request("musiclist");
		AccountStore.update(result.getJson());
		return result;
	}

	/** Sends a song (source 2: library track id; 1: own recording, song is its sound in Base64) to phones. */
	public static HttpResult submitSong(long id, int source, String song, String phones)
	{
		return request("songsubmit", "mid", String.valueOf(id), "source", String.valueOf(source), "song", song, "phones", phones);
	}
}
