/*
 * Stand-in for the operator's server (not part of the app): one small HTTP server on the JDK
 * alone, listening on 127.0.0.1. It answers the requests that HttpConfig makes, at
 * "/api/<name>.php" with form parameters, from its own state (ServerState), as JSON objects
 * {"code": 0 for success, "message": text, ...}. Each area's requests are in a file of their own
 * beside this one (XxxApi), registered in registerAll. Images at "/img/<name>.png" are small PNGs
 * of one colour per name.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

	/** One request: its parameters in, the JSON text of the answer out. */
	public interface Api {
		String handle(Map<String, String> params, ServerState state) throws Exception;
	}

	private static StubServer running;

	public final ServerState state = new ServerState();
	private final Map<String, Api> routes = new HashMap<String, Api>();
	private final HttpServer server;

	private StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 16);
		registerAll();
		server.createContext("/", this::serve);
		server.start();
		VoipStandIn.start(state, 2013);
	}

	/** Starts the server on the port of baseUrl (0: any free port) once per process. */
	public static synchronized StubServer start(String baseUrl) throws IOException {
		if (running == null) {
			running = new StubServer(URI.create(baseUrl).getPort());
		}
		return running;
	}

	/** The address the app reaches it at (its port chosen when started on port 0). */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
			VoipStandIn.stop();
		}
	}

	public void route(String api, Api handler) {
		routes.put("/api/" + api + ".php", handler);
	}

	private void registerAll() {
		StartApi.register(this);
		FrameApi.register(this);
		MoneyApi.register(this);
		MusicApi.register(this);
		CallApi.register(this);
		SettingsApi.register(this);
		ContactsApi.register(this);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/img/") && path.endsWith(".png")) {
			send(exchange, 200, "image/png", png(path.substring(5, path.length() - 4).hashCode() & 0xFFFFFF));
			return;
		}
		String answer;
		int status = 200;
		try {
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			params.putAll(parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
			Api api = routes.get(exchange.getRequestURI().getPath());
			if (api == null) {
				status = 404;
				answer = Json.error(404, "no such request");
			} else {
				synchronized (state) {
					answer = api.handle(params, state);
				}
			}
		} catch (Exception e) {
			status = 500;
			answer = Json.error(500, String.valueOf(e));
		}
		send(exchange, status, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** A 16 x 16 PNG all of colour rgb (0xRRGGBB). */
	private static byte[] png(int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream rows = new DeflaterOutputStream(pixels)) {
			for (int i = 0; i < 16 * 49; i++) {
				// each row: filter byte 0, then 16 pixels of red, green, blue
				rows.write(i % 49 == 0 ? 0 : rgb >> 8 * (2 - (i % 49 - 1) % 3));
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null && form.length() > 0) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
