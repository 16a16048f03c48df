package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.evsafen.voip.platform.BRExt;

/**
 * The call of the call screen: what to dial and how, and what came of it. It is also the
 * screen's CallState.
 */
public final class CallInfo extends CallState
{
	/** When the current call began (ms), 0 before. */
	public static long callStartTime = 0L;

	public boolean pendingDial = false;

	public boolean serviceUser = false;

	public boolean autoMode = false;

	public boolean stopped = false;

	public boolean callbackDone = false;

	public boolean ringNotify = false;

	public String number = null;

	public String fullNumber = null;

	public String prefix = null;

	public String displayName = null;

	public String contactKey = null;

	public String extraInfo = null;

	public String tag = null;

	public long peerId = 0L;

	public long userId = 0L;

	public ContactEntry contact = null;

	/** 0 choose by itself, 1 direct (VoIP), 2 call-back. */
	public int callMode = 0;

	/** Call-back: 0 waiting for the server, 1 accepted, 2 refused. */
	public int callbackState = 0;

	public Object callbackMessage = null;

	/** The call screen's handler, that post sends to. */
	public Handler handler = null;

	/** The call an intent of ContactIntents.forCall (or forDirectCall, forCallback) asks for, still to dial. */
	public static CallInfo fromIntent(Intent intent)
	{
		CallInfo call = new CallInfo();
		call.prefix = intent.getStringExtra("prefix");
		call.number = intent.getStringExtra("number");
		call.displayName = intent.getStringExtra("name");
		String shown = intent.getStringExtra("displayName");
		if(!StringUtil.isEmpty(shown))
		{
			call.displayName = shown;
		}
		call.extraInfo = intent.getStringExtra("extra");
		call.tag = intent.getStringExtra("tag");
		call.callMode = intent.getIntExtra("callMode", 0);
		call.direction = call.callMode == 2 ? 2 : 1;
		call.pendingDial = true;
		return call;
	}

	/** Dials fullNumber through the VoIP engine; the engine reports by call-state broadcasts. */
	public final void startDirectCall(boolean redial)
	{
		direction = 1;
		record(0);
		CallSession.begin(this);
		CallManager.getInstance().dial(fullNumber);
	}

	/**
	 * Writes the call into the app's call records (mediaType 0 direct, 1 call-back), keeps the
	 * record's id as userId and tells the dial tab that its call log changed (5009).
	 */
	final void record(int mediaType)
	{
		DialRecord record = new DialRecord();
		record.number = fullNumber;
		record.name = number.equals(displayName) ? null : displayName;
		record.contactKey = contactKey;
		record.mediaType = mediaType;
		userId = CallRecordDao.insert(record);
		BRExt.send(AppContext.context, new Intent(BRExt.ACTION_MAIN_DIAL).putExtra("nofince", 5009));
	}

	public final void post(int what, Object obj)
	{
		if(handler != null)
		{
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}

	/** Gives up the call being placed. */
	public static void abort()
	{
		CallManager.getInstance().hangUp();
		CallSession.end();
	}

	/** A direct call needs the network and a VoIP server to call through. */
	public static boolean isDirectCallAvailable()
	{
		return NetworkUtils.isConnected() && !StringUtil.isEmpty(ServerConfig.currentHost());
	}

	/** Picks the fastest VoIP server, if there is a choice (blocks while pinging). */
	public static void poll()
	{
		VoipServers servers = VoipServers.instance;
		if(servers != null)
		{
			servers.probe();
		}
	}
}
