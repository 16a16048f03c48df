/*
 * Converts plain values into a requested Java class. convert boxes a primitive target and hands
 * null, or a value already of the class, straight back. Every other value goes to cast, which
 * checks the class against its cases in a fixed order and returns null for any pair it does not
 * support. convert turns that null, or any exception cast throws, into a JsonException. parseDate
 * serves the date cases, and rawClass and newInstance are reflection helpers for callers that
 * build objects from declared types.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.regex.Pattern;

/**
 * Turns plain JSON values (String, Number, Boolean, JsonObject, JsonArray) into Java classes.
 */
public final class TypeConverter {
	/**
	 * parseDate tries these in order. The longer pattern comes first because
	 * SimpleDateFormat.parse accepts a matching prefix, so the day-only pattern would read a full
	 * timestamp and drop its time.
	 */
	private static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

	private TypeConverter() {
	}

	/** The class of a declared type: a parameterized type's raw class, Object for the others. */
	public static Class<?> rawClass(Type type) {
		// For example a declared List<String> gives List.class; wildcards, type variables and
		// generic array types fall through to Object.
		if (type instanceof ParameterizedType)
			type = ((ParameterizedType) type).getRawType();
		return type instanceof Class ? (Class<?>) type : Object.class;
	}

	/** A new instance through the class's no-argument constructor. */
	public static Object newInstance(Class<?> clazz) {
		try {
			Constructor<?> constructor = clazz.getDeclaredConstructor();
			// Lets a private no-argument constructor be used too. A missing constructor, an
			// abstract class or an exception from the constructor all end in the JsonException
			// below.
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new JsonException("create instance error, " + clazz.getName(), e);
		}
	}

	/**
	 * value as an instance of clazz. null stays null (a primitive gets its zero). Numbers and
	 * booleans come from numbers or text; dates from milliseconds or "yyyy-MM-dd[ HH:mm:ss]";
	 * enums from a name or an ordinal; the other registered types from their text, or from their
	 * object or array form.
	 */
	public static Object convert(Object value, Class<?> clazz, DeserializerConfig config) {
		if (clazz.isPrimitive()) {
			// the element of a new one-element array is the primitive's zero, boxed
			Object zero = Array.get(Array.newInstance(clazz, 1), 0);
			if (value == null)
				return zero;
			// For int the zero is Integer 0, so clazz becomes Integer.class and every later check
			// works on the boxed class. A null value for int has already returned 0.
			clazz = zero.getClass();
		}
		// A value that is already of the class comes back as the same object.
		if (value == null || clazz.isInstance(value))
			return value;
		Object result = null;
		Exception failure = null;
		try {
			result = cast(value, clazz, config);
		} catch (Exception e) {
			failure = e;
		}
		// cast answers null for unsupported pairs and throws on bad input. Both reach here, with
		// the exception kept as the cause when there was one.
		if (result == null)
			throw new JsonException("can not cast to " + clazz.getName() + ", value " + value, failure);
		return result;
	}

	private static Object cast(Object value, Class<?> c, DeserializerConfig config) throws Exception {
		String s = value.toString();
		if (c == String.class)
			return s;
		if (Number.class.isAssignableFrom(c)) {
			// Text is parsed after trimming, so " 12.9 " to Integer gives 12, because the
			// narrowing calls drop the fraction; out-of-range values keep only their low-order
			// bits. Text that is not a number throws and becomes a JsonException.
			BigDecimal d = TypeCaster.castToBigDecimal(value);
			if (c == Integer.class)
				return d.intValue();
			if (c == Long.class)
				return d.longValue();
			if (c == Short.class)
				return d.shortValue();
			if (c == Byte.class)
				return d.byteValue();
			if (c == Float.class)
				return d.floatValue();
			if (c == Double.class)
				return d.doubleValue();
			if (c == BigInteger.class)
				return d.toBigInteger();
			// Only BigDecimal itself is an instance here; any other Number subclass gets null and
			// so an error.
			return c.isInstance(d) ? d : null;
		}
		if (c == Boolean.class)
			return value instanceof Number ? ((Number) value).intValue() != 0 : s.equals("true") || s.equals("1");
		if (c == Character.class)
			return s.length() == 1 ? s.charAt(0) : null;
		if (c == char[].class)
			return s.toCharArray();
		if (c.isEnum())
			return value instanceof Number ? c.getEnumConstants()[((Number) value).intValue()] : Enum.valueOf((Class) c, s);
		if (Date.class.isAssignableFrom(c) || Calendar.class.isAssignableFrom(c)) {
			// A number, or all-digit text such as "-5", is taken as epoch milliseconds; any other
			// text goes through the date patterns.
			long millis = value instanceof Number ? ((Number) value).longValue() : s.matches("-?\\d+") ? Long.parseLong(s) : parseDate(s);
			if (Date.class.isAssignableFrom(c))
				return c.getConstructor(long.class).newInstance(millis);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(millis);
			return calendar;
		}
		// A missing lineNumber gives -1, while a missing port throws and becomes a JsonException.
		// Maps and lists for any other class give null.
		if (value instanceof Map) {
			Map<?, ?> m = (Map<?, ?>) value;
			if (c == StackTraceElement.class)
				return new StackTraceElement((String) m.get("className"), (String) m.get("methodName"),
						(String) m.get("fileName"), m.get("lineNumber") == null ? -1 : ((Number) m.get("lineNumber")).intValue());
			if (c == InetSocketAddress.class)
				return new InetSocketAddress((String) m.get("address"), ((Number) m.get("port")).intValue());
			return null;
		}
		if (value instanceof List) {
			List<?> list = (List<?>) value;
			if (c == AtomicIntegerArray.class || c == AtomicLongArray.class) {
				Class<?> item = c == AtomicIntegerArray.class ? int.class : long.class;
				Object array = Array.newInstance(item, list.size());
				for (int i = 0; i < list.size(); i++)
					Array.set(array, i, convert(list.get(i), item, config));
				return c.getConstructor(array.getClass()).newInstance(array);
			}
			return null;
		}
		if (c == SimpleDateFormat.class)
			return new SimpleDateFormat(s);
		if (c == UUID.class)
			return UUID.fromString(s);
		if (c == TimeZone.class)
			return TimeZone.getTimeZone(s);
		if (c == Locale.class) {
			// The limit of 3 keeps any further underscores in the variant. For example "en_US"
			// gives language en and country US with an empty variant.
			String[] parts = s.split("_", 3);
			return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
		}
		if (InetAddress.class.isAssignableFrom(c))
			return InetAddress.getByName(s);
		if (c == File.class)
			return new File(s);
		if (c == URI.class)
			return new URI(s);
		if (c == URL.class)
			return new URL(s);
		if (c == Pattern.class)
			return Pattern.compile(s);
		if (c == Charset.class)
			return Charset.forName(s);
		// false loads the class without running its static initializers.
		if (c == Class.class)
			return Class.forName(s, false, TypeConverter.class.getClassLoader());
		return null;
	}

	private static long parseDate(String text) throws ParseException {
		// Ends by returning the first successful parse or by rethrowing the last pattern's
		// failure; earlier failures are dropped.
		for (int i = 0;; i++) {
			try {
				return new SimpleDateFormat(DATE_FORMATS[i]).parse(text).getTime();
			} catch (ParseException e) {
				if (i == DATE_FORMATS.length - 1)
					throw e;
			}
		}
	}
}
