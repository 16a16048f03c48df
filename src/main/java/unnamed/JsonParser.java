package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Reads JSON text into Java values with a DeserializerConfig's deserializers: parseObject for the
 * whole text, read for one value inside it. context is the place being read, named in errors.
 */
public class JsonParser {
	private final DeserializerConfig config;
	private final Lexer lexer;
	PathNode context = new PathNode(null, null, null);

	public JsonParser(String text, DeserializerConfig config, ParserFeature... features) {
		int mask = 0;
		for (ParserFeature feature : features) {
			mask |= feature.mask;
		}
		this.config = config;
		this.lexer = new Lexer(this, text, mask);
	}

	public DeserializerConfig getConfig() {
		return config;
	}

	public ValueReader getReader() {
		return lexer;
	}

	public Lexer getLexer() {
		return lexer;
	}

	public JsonWriter getWriter() {
		return lexer;
	}

	public boolean isEnabled(ParserFeature feature) {
		return lexer.matches(feature);
	}

	/** The whole text as a value of the type; only white space may follow the value. */
	public Object parseObject(Type type) {
		Object value = config.getDeserializer(type).deserialize(this, type, null);
		if (!lexer.isReady())
			throw lexer.error("unexpected " + lexer.getTitle() + " after the value");
		return value;
	}

	/** The value at the reader as the type; key (a property name or an index) names its place. */
	public Object read(Type type, Object key) {
		PathNode parent = context;
		context = new PathNode(parent, null, key);
		Object value = config.getDeserializer(type).deserialize(this, type, key);
		context = parent;
		return value;
	}

	/** Adds the elements of the JSON array at the reader to items, each read as itemType. */
	public void parseArray(Type itemType, Collection items, Object fieldName) {
		for (int i = 0; lexer.nextItem(i == 0, 14, 15); i++) {
			items.add(read(itemType, i));
		}
	}

	/** The value at the reader as JsonObject, JsonArray, String, Number, Boolean or null. */
	public Object parse() {
		Object value;
		switch (lexer.token()) {
		case 12:
			return MapDeserializer.INSTANCE.deserialize(this, JsonObject.class, null);
		case 14:
			return CollectionDeserializer.INSTANCE.deserialize(this, JsonArray.class, null);
		case 2:
			value = lexer.integerValue();
			break;
		case 3:
			value = lexer.getNumber(isEnabled(ParserFeature.UseBigDecimal));
			break;
		case 4:
			value = lexer.getName();
			break;
		case 6:
		case 7:
			value = Boolean.valueOf(lexer.token() == 6);
			break;
		case 8:
			value = null;
			break;
		default:
			throw lexer.error("unexpected " + lexer.getTitle());
		}
		lexer.nextToken();
		return value;
	}

	/** Reads past the value at the reader. */
	public void skipValue() {
		parse();
	}
}
