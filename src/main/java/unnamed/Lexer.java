package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tokenizer of JSON text. Tokens (token()): 2 integer, 3 decimal, 4 string, 6 true, 7 false,
 * 8 null, 12 '{', 13 '}', 14 '[', 15 ']', 16 ',', 17 ':', 20 end of text. nextToken(expected)
 * reads the next token; the expected one is only a hint.
 */
public class Lexer implements ValueReader, JsonWriter {
	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");
	private static final String[] TITLES = { "", "", "int", "decimal", "string", "", "true", "false",
			"null", "", "", "", "{", "}", "[", "]", ",", ":", "", "", "end of text" };

	private final JsonParser parser;
	private final String text;
	private final int features;
	private int pos;
	private int start;
	private int token;
	private String str;
	private int count;

	public Lexer(JsonParser parser, String text, int features) {
		this.parser = parser;
		this.text = text;
		this.features = features;
		reset();
	}

	public void nextToken() {
		while (pos < text.length() && " \t\n\r".indexOf(text.charAt(pos)) >= 0)
			pos++;
		start = pos;
		count++;
		if (pos == text.length()) {
			token = 20;
			return;
		}
		char c = text.charAt(pos++);
		int punctuation = "{}[],:".indexOf(c);
		if (punctuation >= 0) {
			token = 12 + punctuation;
		} else if (c == '"') {
			scanString();
		} else if (c == '-' || (c >= '0' && c <= '9')) {
			Matcher m = NUMBER.matcher(text).region(start, text.length());
			if (!m.lookingAt())
				throw error("bad number");
			pos = m.end();
			str = m.group();
			token = (m.group(1) == null && m.group(2) == null) ? 2 : 3;
		} else if (word("true")) {
			token = 6;
		} else if (word("false")) {
			token = 7;
		} else if (word("null")) {
			token = 8;
		} else {
			throw error("unexpected character '" + c + "'");
		}
	}

	private boolean word(String word) {
		if (!text.startsWith(word, start))
			return false;
		pos = start + word.length();
		return true;
	}

	private void scanString() {
		StringBuilder sb = new StringBuilder();
		while (true) {
			if (pos >= text.length())
				throw error("unclosed string");
			char c = text.charAt(pos++);
			if (c == '"')
				break;
			if (c == '\\' && pos < text.length()) {
				c = text.charAt(pos++);
				int escape = "btnfr".indexOf(c);
				if (escape >= 0) {
					c = "\b\t\n\f\r".charAt(escape);
				} else if (c == 'u' && pos + 4 <= text.length() && text.substring(pos, pos + 4).matches("[0-9a-fA-F]{4}")) {
					c = (char) Integer.parseInt(text.substring(pos, pos += 4), 16);
				} else if (c != '"' && c != '\\' && c != '/') {
					throw error("bad escape \\" + c);
				}
			}
			sb.append(c);
		}
		str = sb.toString();
		token = 4;
	}

	/** On a null: moves past it and returns true. */
	boolean skipNull() {
		if (token != 8)
			return false;
		nextToken();
		return true;
	}

	/**
	 * At the opening token (first) or after an item: true when another item follows (the reader
	 * stands on it), false once past the closing token.
	 */
	boolean nextItem(boolean first, int open, int close) {
		if (!first && token == close) {
			nextToken();
			return false;
		}
		if (token != (first ? open : 16))
			throw error("unexpected " + getTitle());
		nextToken();
		if (first && token == close) {
			nextToken();
			return false;
		}
		return true;
	}

	/** nextItem for a JSON object: the item it stops on must be a property name. */
	public boolean nextProperty(boolean first) {
		if (!nextItem(first, 12, 13))
			return false;
		if (token != 4)
			throw error("expect property name, actual " + getTitle());
		return true;
	}

	/** An error at the current token, with its position and its path in the document. */
	public JsonException error(String message) {
		return new JsonException(message + ", pos " + start + ", path " + parser.context);
	}

	@Override
	public void writeNull() {
		nextToken();
		if (token != 17)
			throw error("expect ':', actual " + getTitle());
		nextToken();
	}

	@Override
	public void setContext(int token) {
		writeNull();
	}

	@Override
	public boolean matches(ParserFeature feature) {
		return ParserFeature.isEnabled(features, feature);
	}

	/** An integer token's value: Integer, Long or BigInteger, whichever holds it. */
	@Override
	public Number integerValue() {
		BigInteger value = new BigInteger(str);
		if (value.bitLength() < 32)
			return value.intValue();
		return value.bitLength() < 64 ? (Number) value.longValue() : value;
	}

	@Override
	public Number getNumber(boolean bigDecimal) {
		return bigDecimal ? decimalValue() : (Number) Double.valueOf(str);
	}

	@Override
	public BigDecimal decimalValue() {
		return new BigDecimal(str);
	}

	/** A string token's value as a name kept in the symbol table. */
	@Override
	public String getText(SegmentReader symbols) {
		return symbols.intern(str);
	}

	@Override
	public float floatValue() {
		return Float.parseFloat(str);
	}

	@Override
	public String getLabel(SegmentReader symbols) {
		return getText(symbols);
	}

	/** The current token as errors name it. */
	@Override
	public String getTitle() {
		return TITLES[token];
	}

	/** A string token's value. */
	@Override
	public String getName() {
		return str;
	}

	/** Whether the text holds more than white space. */
	@Override
	public boolean isEnabled() {
		return text.trim().length() > 0;
	}

	/** Back to the start of the text, on its first token. */
	@Override
	public void reset() {
		pos = 0;
		nextToken();
	}

	/** Whether the whole text has been read. */
	@Override
	public boolean isReady() {
		return token == 20;
	}

	@Override
	public int getIndex() {
		return start;
	}

	@Override
	public int getSize() {
		return text.length();
	}

	@Override
	public long longValue() {
		return Long.parseLong(str);
	}

	/** A string token's bytes, written as base64. */
	@Override
	public byte[] bytesValue() {
		return Base64.getDecoder().decode(str);
	}

	/** Stops reading: the rest of the text is left. */
	@Override
	public void clear() {
		pos = text.length();
		nextToken();
	}

	/** Tokens read since the count was set. */
	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void nextToken(int expected) {
		nextToken();
	}

	@Override
	public int token() {
		return token;
	}
}
