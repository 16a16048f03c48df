package unnamed;

import com.lovecall.packet.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The VoIP call engine. It places a direct call through the VoIP server (ServerConfig) with text
 * datagrams: "CALL account token number", "DTMF c", "BYE"; the server answers "RING", "TALK",
 * "END reason" or "ERR code message", which CallSession tells the call screen.
 */
public final class CallManager
{
	/** The running call's session; -1 for none. */
	public static int sessionId = -1;

	/** 0 idle, 1 dialing, 2 ringing, 4 talking. */
	public static int state = 0;

	public static boolean dtmfEnabled = true;

	/** How long the server may keep silent before the call connects (ms). */
	static int answerTimeout = 10000;

	private static CallManager instance = null;

	private static int lastSession = 0;

	private DatagramSocket socket = null;

	private final ExecutorService sender = Executors.newSingleThreadExecutor();

	public static synchronized CallManager getInstance()
	{
		if(instance == null)
		{
			instance = new CallManager();
		}
		return instance;
	}

	/** After a login: the VoIP servers to choose from (the default one until a config lists others). */
	public static void refresh()
	{
		if(VoipServers.servers.isEmpty())
		{
			VoipServers.useDefaultServers();
		}
		if(VoipServers.instance == null)
		{
			VoipServers.instance = new VoipServers();
		}
	}

	/** A call screen joins the engine, which tells it at once to dial or to attach to the running call. */
	public final void join(CallStateHandler handler)
	{
		handler.handleCallState(new CallEvent());
	}

	final synchronized void dial(final String number)
	{
		hangUp();
		final int session = ++lastSession;
		final String host = ServerConfig.currentHost();
		final int port = ServerConfig.port;
		final String account = PrefsHelper.getString("app_info", "account", "");
		final String token = PrefsHelper.getString("app_info", "token", "");
		sessionId = session;
		state = 1;
		new Thread("voip-call")
		{
			@Override
			public void run()
			{
				listen(session, host, port, "CALL " + account + " " + token + " " + number);
			}
		}.start();
	}

	private void listen(int session, String host, int port, String request)
	{
		try(DatagramSocket call = new DatagramSocket())
		{
			synchronized(this)
			{
				if(sessionId != session)
				{
					return;
				}
				socket = call;
			}
			call.connect(InetAddress.getByName(host), port);
			call.setSoTimeout(answerTimeout);
			send(call, request);
			CallSession.notify(5009, null, 0);
			byte[] buffer = new byte[512];
			while(sessionId == session)
			{
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				call.receive(packet);
				String answer = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
				if(answer.equals("TALK"))
				{
					call.setSoTimeout(0);
				}
				onAnswer(session, answer);
			}
		}
		catch(Exception e)
		{
			if(end(session))
			{
				CallSession.notify(5014, ResourceUtils.getString(R.string.calling_status_connection_error), 0);
			}
		}
	}

	private void onAnswer(int session, String answer)
	{
		String[] parts = answer.split(" ", 3);
		if(parts[0].equals("RING"))
		{
			state = 2;
			CallSession.callState = 2;
			CallSession.notify(5010, null, 0);
		}
		else if(parts[0].equals("TALK"))
		{
			CallInfo.callStartTime = System.currentTimeMillis();
			CallSession.getInstance().startTime = CallInfo.callStartTime;
			CallRecordDao.updateTimestamp(CallSession.getInstance().userId);
			VoiceProcessor voice = VoiceProcessor.createInstance();
			if(voice != null)
			{
				voice.startExpand();
			}
			CallSession.callState = 4;
			state = 4;
			CallSession.notify(5011, null, 0);
		}
		else if(parts[0].equals("END") && end(session))
		{
			CallSession.notify(5012, parts.length > 1 ? answer.substring(4) : null, 0);
			CallSession.notify(5013, null, 0);
		}
		else if(parts[0].equals("ERR") && end(session))
		{
			CallSession.notify(5014, parts.length > 2 ? parts[2] : "", StringUtils.toInt(parts.length > 1 ? parts[1] : "", Integer.valueOf(0)));
		}
	}

	/** Ends the session if it is still the running one; false when it had already ended. */
	private synchronized boolean end(int session)
	{
		if(sessionId != session)
		{
			return false;
		}
		// The call's record keeps the state it ended in (1 dialing, 2 ringing, 4 talking).
		CallRecordDao.updateStatus(CallSession.getInstance().userId, state);
		sessionId = -1;
		state = 0;
		if(socket != null)
		{
			socket.close();
			socket = null;
		}
		CallSession.end();
		VoiceProcessor.release();
		CallNotifier.cancelCallingNotice();
		return true;
	}

	/** Hangs up the running call, if any. */
	public final synchronized void hangUp()
	{
		final DatagramSocket call = socket;
		if(sessionId != -1 && call != null)
		{
			socket = null;
			sender.execute(new Runnable()
			{
				@Override
				public void run()
				{
					send(call, "BYE");
					call.close();
				}
			});
		}
		if(sessionId != -1)
		{
			end(sessionId);
		}
	}

	public final synchronized void sendDtmf(final char key)
	{
		final DatagramSocket call = socket;
		if(sessionId != -1 && call != null)
		{
			sender.execute(new Runnable()
			{
				@Override
				public void run()
				{
					send(call, "DTMF " + key);
				}
			});
		}
	}

	private static void send(DatagramSocket call, String text)
	{
		try
		{
			byte[] data = text.getBytes(StandardCharsets.UTF_8);
			call.send(new DatagramPacket(data, data.length));
		}
		catch(IOException e)
		{
			Logger.error(e);
		}
	}
}
