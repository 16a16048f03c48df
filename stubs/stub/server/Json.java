/*
 * Part of the server stand-in (not part of the app): writes the JSON text of its answers.
 */
package stub.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Json {

	/** An answer {"code":0,"message":"ok", key1: value1, ...}; values are text, numbers, booleans, maps or collections. */
	public static String ok(Object... keyValues) {
		Map<String, Object> map = map(keyValues);
		map.put("code", 0);
		map.putIfAbsent("message", "ok");
		return write(map);
	}

	public static String error(int code, String message) {
		return write(map("code", code, "message", message));
	}

	public static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	public static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(out, value);
		return out.toString();
	}

	private static void write(StringBuilder out, Object value) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else if (value instanceof Map) {
			out.append('{');
			String comma = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				out.append(comma);
				write(out, String.valueOf(e.getKey()));
				out.append(':');
				write(out, e.getValue());
				comma = ",";
			}
			out.append('}');
		} else if (value instanceof Collection) {
			out.append('[');
			String comma = "";
			for (Object item : (Collection<?>) value) {
				out.append(comma);
				write(out, item);
				comma = ",";
			}
			out.append(']');
		} else {
			out.append('"');
			for (char c : value.toString().toCharArray()) {
				switch (c) {
				case '"': out.append("\\\""); break;
				case '\\': out.append("\\\\"); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				case '\t': out.append("\\t"); break;
				default:
					if (c < 0x20) {
						out.append(String.format("\\u%04x", (int) c));
					} else {
						out.append(c);
					}
				}
			}
			out.append('"');
		}
	}
}
