/*
 * Stand-in for the operator's server (not part of the app): one small HTTP server on the JDK
 * alone, listening on 127.0.0.1. It answers the requests that HttpConfig makes, at
 * "/api/<name>.php" with form parameters, from its own state (ServerState), as JSON objects
 * {"code": 0 for success, "message": text, ...}. Each area's requests are in a file of their own
 * beside this one (XxxApi), registered in registerAll.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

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
		registerAll();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 16);
		server.createContext("/", this::serve);
		server.start();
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
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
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
