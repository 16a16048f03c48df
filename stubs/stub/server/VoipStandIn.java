/*
 * Stand-in for the VoIP engine's server (not part of the app): on 127.0.0.1, UDP. On port it
 * takes the engine's text datagrams ("CALL account token number", "DTMF c", "BYE"), checks the
 * session against ServerState, and reports the call status: "RING" then "TALK", "END", or
 * "ERR code message". On port + 1 it sends every ping (PingWorker) back as it came.
 */
package stub.server;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class VoipStandIn {

	private static volatile ServerState state;
	private static DatagramSocket calls = null;
	private static DatagramSocket pings = null;

	/** Serves on port and port + 1 until stop (StubServer.stop). */
	static synchronized void start(ServerState serverState, int port) {
		state = serverState;
		if (calls != null) {
			return;
		}
		try {
			InetAddress local = InetAddress.getByName("127.0.0.1");
			calls = new DatagramSocket(port, local);
			pings = new DatagramSocket(port + 1, local);
			DatagramSocket callSocket = calls;
			DatagramSocket pingSocket = pings;
			daemon(() -> serve(callSocket, false));
			daemon(() -> serve(pingSocket, true));
		} catch (Exception e) {
			// the ports are taken by another process: the HTTP requests are still served
			stop();
		}
	}

	static synchronized void stop() {
		if (calls != null) {
			calls.close();
		}
		if (pings != null) {
			pings.close();
		}
		calls = null;
		pings = null;
	}

	private static void daemon(Runnable run) {
		Thread thread = new Thread(run, "voip-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	private static void serve(DatagramSocket socket, boolean echo) {
		byte[] buffer = new byte[512];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				if (echo) {
					socket.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
					continue;
				}
				String[] parts = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split(" ");
				for (String answer : answer(parts)) {
					byte[] data = answer.getBytes(StandardCharsets.UTF_8);
					socket.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
					Thread.sleep(100);
				}
			} catch (Exception e) {
				// keep serving
			}
		}
	}

	private static String[] answer(String[] parts) {
		ServerState st = state;
		synchronized (st) {
			switch (parts[0]) {
			case "CALL": {
				ServerState.Account account = parts.length == 4 ? st.session(Map.of("account", parts[1], "token", parts[2])) : null;
				if (account == null) {
					return new String[] { "ERR 113 Please log in before calling." };
				}
				if (!account.canCall()) {
					return new String[] { "ERR 107 Your balance is used up. Please recharge." };
				}
				st.calls.add("CALL " + parts[1] + " " + parts[3]);
				return new String[] { "RING", "TALK" };
			}
			case "DTMF":
				st.calls.add("DTMF " + parts[1]);
				return new String[0];
			case "BYE":
				st.calls.add("BYE");
				return new String[] { "END" };
			default:
				return new String[0];
			}
		}
	}
}
