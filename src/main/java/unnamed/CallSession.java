package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.lovecall.packet.R;
import com.evsafen.voip.platform.BRExt;

import java.util.Locale;

/**
 * The running direct call, shared by every screen; it tells the call screen of the engine's
 * news by callStateAction broadcasts (extra "nofince": 5009 calling, 5010 ringing, 5011
 * connected, 5012 ended with "body", 5013 close, 5014 server error with "body" and "code").
 */
public final class CallSession
{
	/** 0 none, 2 ringing, 3 connecting, 4 talking. */
	public static int callState = 0;

	/** 0 a call to a phone number; 1 and 2 calls between users (the peer id is the name). */
	public static int callType = 0;

	private static CallSession instance = new CallSession();

	/** The number called; null while no call runs. */
	public String activeNumber = null;

	public String prefix = null;

	public String number = null;

	public String name = null;

	public String displayName = null;

	public String tag = null;

	public Handler uiHandler = null;

	public int networkType = 0;

	public long peerId = 0L;

	public long userId = 0L;

	public long startTime = 0L;

	public int callMode = 0;

	public int flags = 0;

	public ContactEntry contactInfo = null;

	public static CallSession getInstance()
	{
		return instance;
	}

	/** The running call; null when none runs, unless create. */
	public static CallSession current(boolean create)
	{
		return instance.activeNumber != null || create ? instance : null;
	}

	public static boolean isEnded()
	{
		return instance.activeNumber == null;
	}

	/** Talk time as "mm:ss", with the talking label when withLabel; "" before the call connects. */
	public final String getStatusText(boolean withLabel)
	{
		if(startTime <= 0L)
		{
			return "";
		}
		long seconds = (System.currentTimeMillis() - startTime) / 1000L;
		String time = String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
		return withLabel ? ResourceUtils.format(R.string.calling_status_talking, new Object[] { time }) : time;
	}

	static void begin(CallInfo call)
	{
		CallSession session = new CallSession();
		session.activeNumber = call.fullNumber;
		session.prefix = call.prefix;
		session.number = call.number;
		session.name = call.displayName;
		session.displayName = call.displayName;
		session.tag = call.tag;
		session.callMode = call.callMode;
		session.peerId = call.peerId;
		session.userId = call.userId;
		session.uiHandler = instance.uiHandler;
		callType = 0;
		callState = 3;
		instance = session;
	}

	static void end()
	{
		Handler handler = instance.uiHandler;
		instance = new CallSession();
		instance.uiHandler = handler;
		callState = 0;
	}

	/** Tells the call screen: code with its text and error code. */
	static void notify(int code, String body, int errorCode)
	{
		Intent intent = new Intent(BRExt.callStateAction);
		intent.putExtra("nofince", code);
		intent.putExtra("body", body);
		intent.putExtra("code", errorCode);
		BRExt.broadcast(AppContext.context, intent);
	}
}
