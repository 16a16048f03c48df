/*
 * Part of the server stand-in (not part of the app): what the operator's server keeps. Each
 * area's requests keep their data here; the server serialises requests on this object.
 */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServerState {

	/** The contacts tab's header links, each {url, title, image}; traceVersion names their current set. */
	public final List<Map<String, Object>> traces = new ArrayList<Map<String, Object>>();
	public String traceVersion = "1";

	/** Contacts kept by contactsync, by account: each {name, numbers}. */
	public final Map<String, List<Map<String, Object>>> syncedContacts = new HashMap<String, List<Map<String, Object>>>();

	/** Device keys handed out to unregistered devices, by device id. */
	public final Map<String, String> deviceKeys = new HashMap<String, String>();

	/** An account of the operator: its login, its session token and its balance. */
	public static final class Account {
		public final String account;
		public String password;
		public String token = "";
		public long balanceCents = 0;
		public boolean expired = false;
		/** The phone bound to the account ("" none) and its caller-ID privilege (-1 none). */
		public String boundPhone = "";
		public int showNumber = -1;

		public Account(String account, String password) {
			this.account = account;
			this.password = password;
		}

		/** Whether the account may place calls: not expired and in credit. */
		public boolean canCall() {
			return !expired && balanceCents > 0;
		}

		public String balanceText() {
			return String.format(java.util.Locale.US, "%d.%02d", balanceCents / 100, balanceCents % 100);
		}
	}

	/** The accounts, by account (phone) number. */
	public final Map<String, Account> accounts = new HashMap<String, Account>();

	public Account addAccount(String account, String password, long balanceCents) {
		Account added = new Account(account, password);
		added.balanceCents = balanceCents;
		accounts.put(account, added);
		return added;
	}

	/** The account a request is logged in as (its "account" and "token" parameters), or null. */
	public Account session(Map<String, String> params) {
		Account found = accounts.get(params.get("account"));
		return found != null && found.token.length() > 0 && found.token.equals(params.get("token")) ? found : null;
	}

	/** Accounts whose VoIP service is open (openserver). */
	public final java.util.Set<String> voipOpen = new java.util.HashSet<String>();

	/** What the call stand-ins were asked, in order: "CALLBACK acc number", "HANGUP token", "CALL acc number", "DTMF c", "BYE". */
	public final List<String> calls = new ArrayList<String>();

	/** The call-backs accepted and not hung up, by their token: "acc number". */
	public final Map<String, String> callbacks = new HashMap<String, String>();

	/** Debug and error reports the app sent (debuginfo): each with "imei", "ua" and "buginfo". */
	public final List<Map<String, Object>> debugReports = new ArrayList<Map<String, Object>>();

	/** Text pages by type ("1" help, "3" bulletin, "vip", ...): {title, content as HTML}. */
	public final Map<String, String[]> pages = new HashMap<String, String[]>();

	/** Public service numbers by group id (0 lists all groups): {name, number}. */
	public final Map<Long, List<String[]>> publicNumbers = new HashMap<Long, List<String[]>>();

	/** The main frame's notices handed to every app (null: none): a promotion, a system tip, a money-out tip. */
	public Map<String, Object> promo = null;
	public Map<String, Object> systemTip = null;
	public Map<String, Object> moneyOut = null;

	/**
	 * The money tab's goods, each a "productlist" entry (id, mode, title, money, paytype, ...)
	 * with "credit": the balance in cents that buying it gives.
	 */
	public final List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
	/** The money tab's ad banner {status, url, height}; null: none. */
	public Map<String, Object> goodsAd = null;
	/** The pay type the pay page marks "new" (-1: none). */
	public int payMark = -1;

	/** A recharge card: pay type 4-7, PIN, value in cents; used once. */
	public static final class Card {
		public final int type;
		public final String pin;
		public final long valueCents;
		public boolean used = false;

		public Card(int type, String pin, long valueCents) {
			this.type = type;
			this.pin = pin;
			this.valueCents = valueCents;
		}
	}

	/** The recharge cards, by card number. */
	public final Map<String, Card> cards = new HashMap<String, Card>();
	/** Orders by trade number: {account, id, channel, status}. */
	public final Map<String, Map<String, Object>> orders = new java.util.LinkedHashMap<String, Map<String, Object>>();

	/** The app's newest version; an older app is offered it (forced when forcedUpdate) from updateUrl. */
	public String latestVersion = "1.0";
	public boolean forcedUpdate = false;
	public String updateDesc = "";
	public String updateUrl = "";
	/** The package that updateUrl ("download") hands out. */
	public String updatePackage = "";

	/** Feedback the app sent: {account, content}. */
	public final List<String[]> feedback = new ArrayList<String[]>();

	/** The call rates: zone (calling code), country, English name, price per minute. */
	public final List<String[]> rates = new ArrayList<String[]>(java.util.Arrays.asList(
			new String[] {"86", "中国", "China", "0.10"},
			new String[] {"852", "香港", "Hong Kong", "0.20"},
			new String[] {"1", "美国", "United States", "0.15"}));

	/** The song library: "musiclist" entries {id, path, title}; its ad {status, url, height} (null: none). */
	public final List<Map<String, Object>> music = new ArrayList<Map<String, Object>>();
	public Map<String, Object> musicAd = null;
	/** How many numbers one song may go to, and the tip on what sending costs. */
	public int songRecipients = 3;
	public String songTip = "";
	/** Songs sent: {account, mid, title, bytes, phones}. */
	public final List<Map<String, Object>> songsSent = new ArrayList<Map<String, Object>>();
}
