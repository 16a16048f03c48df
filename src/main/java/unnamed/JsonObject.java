package unnamed;

import java.util.LinkedHashMap;

/**
 * A JSON object read without a target type, properties in text order.
 */
public class JsonObject extends LinkedHashMap<String, Object> {
}
