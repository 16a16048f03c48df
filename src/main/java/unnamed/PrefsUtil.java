/*
 * parseJson is the single way text becomes JSON here: null, empty or malformed text all give null.
 * The getters accept a null object or array and return their default, so chained calls need no
 * null checks. serialize and fromJson map a bean's public non-static fields by name through
 * reflection. encode and decode turn text into Base64 of its UTF-8 bytes without line breaks, and
 * back.
 */
package unnamed;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe JSON helpers: reading values with defaults, beans to and from JSON text (their public
 * fields), and the encoding of cached answers.
 */
public final class PrefsUtil
{
	public static JSONObject parseJson(String text)
	{
		if(text == null || text.length() == 0)
		{
			return null;
		}
		try
		{
			// Only a JSON object at the top level is accepted; array text fails and gives null.
			return new JSONObject(text);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static JSONObject parseJsonObject(String text)
	{
		return parseJson(text);
	}

	public static JSONObject parseObject(String text)
	{
		return parseJson(text);
	}

	public static JSONObject readJson(String text)
	{
		return parseJson(text);
	}

	public static JSONObject toJson(String text)
	{
		return parseJson(text);
	}

	public static String getString(JSONObject json, String key, String def)
	{
		// A missing key and a key holding JSON null both give def.
		if(json == null || !json.has(key) || json.isNull(key))
		{
			return def;
		}
		// Values that are not strings come back as their text; for example, 5 gives "5".
		return json.optString(key, def);
	}

	/** A value of a JSON text. */
	public static String getString(String jsonText, String key, String def)
	{
		return getString(parseJson(jsonText), key, def);
	}

	public static String optString(JSONObject json, String key, String def)
	{
		return getString(json, key, def);
	}

	public static String getJsonString(JSONObject json, String key, String def)
	{
		return getString(json, key, def);
	}

	public static String getJsonString(String jsonText, String key, String def)
	{
		return getString(parseJson(jsonText), key, def);
	}

	public static int getInt(JSONObject json, String key, int def)
	{
		// A missing key or a value that is not a number gives def.
		return json == null ? def : json.optInt(key, def);
	}

	public static long getLong(JSONObject json, String key)
	{
		// A missing key or a value that is not a number gives 0, with no way to choose another
		// default.
		return json == null ? 0L : json.optLong(key, 0L);
	}

	public static JSONObject getObject(JSONObject json, String key)
	{
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONObject getJSONObject(JSONObject json, String key)
	{
		return getObject(json, key);
	}

	public static JSONObject getObject(JSONArray array, int index)
	{
		return array == null ? null : array.optJSONObject(index);
	}

	public static JSONObject getItem(JSONArray array, int index)
	{
		return getObject(array, index);
	}

	public static JSONArray getArray(JSONObject json, String key)
	{
		return json == null ? null : json.optJSONArray(key);
	}

	public static JSONArray getJSONArray(JSONObject json, String key)
	{
		return getArray(json, key);
	}

	/** A bean's public fields as JSON text. */
	public static String toJson(Object bean)
	{
		return serialize(bean);
	}

	public static String serialize(Object bean)
	{
		if(bean == null)
		{
			return null;
		}
		JSONObject json = new JSONObject();
		try
		{
			for(Field field : bean.getClass().getFields())
			{
				// Null fields are left out, so reading the text back leaves those fields at the
				// bean's defaults.
				if(!Modifier.isStatic(field.getModifiers()) && field.get(bean) != null)
				{
					Object value = field.get(bean);
					// Lists become JSON arrays. Other values are stored as they are, so a nested
					// bean is not expanded into its fields.
					json.put(field.getName(), value instanceof List ? new JSONArray((List<?>) value) : value);
				}
			}
		}
		catch(Exception e)
		{
			// A reflection error is logged, and the fields written before it are still returned.
			Logger.log(e);
		}
		return json.toString();
	}

	/** A bean of the given class with its public fields read from JSON text; null when unreadable. */
	public static Object fromJson(String text, Class<?> type)
	{
		JSONObject json = parseJson(text);
		if(json == null)
		{
			return null;
		}
		try
		{
			// type needs an accessible no-argument constructor; otherwise the exception is caught
			// below and the result is null.
			Object bean = type.newInstance();
			for(Field field : type.getFields())
			{
				// Static and final fields, and keys absent from the text, are skipped, so those
				// fields keep the values the constructor gave them.
				if(Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || !json.has(field.getName()))
				{
					continue;
				}
				// Field kinds not handled below are left unset, as are list fields whose key holds
				// no array.
				Class<?> kind = field.getType();
				String name = field.getName();
				if(kind == int.class || kind == Integer.class)
				{
					// The opt readers turn a value of the wrong type into 0, false or NaN instead
					// of throwing.
					field.set(bean, json.optInt(name));
				}
				else if(kind == long.class || kind == Long.class)
				{
					field.set(bean, json.optLong(name));
				}
				else if(kind == double.class || kind == Double.class)
				{
					field.set(bean, json.optDouble(name));
				}
				else if(kind == float.class || kind == Float.class)
				{
					// Floats are read as a double and then narrowed.
					field.set(bean, (float) json.optDouble(name));
				}
				else if(kind == boolean.class || kind == Boolean.class)
				{
					field.set(bean, json.optBoolean(name));
				}
				else if(kind == String.class)
				{
					// A JSON null sets the field to null, not to the text "null".
					field.set(bean, json.isNull(name) ? null : json.optString(name));
				}
				else if(List.class.isAssignableFrom(kind) && json.optJSONArray(name) != null)
				{
					JSONArray array = json.optJSONArray(name);
					// Only List<Integer> fields get their items converted with optInt. Any other
					// list keeps the raw JSON values, including nested JSONObject or JSONArray
					// items.
					boolean ofInts = field.getGenericType() instanceof ParameterizedType
							&& ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == Integer.class;
					ArrayList<Object> list = new ArrayList<Object>(array.length());
					for(int i = 0; i < array.length(); i++)
					{
						list.add(ofInts ? Integer.valueOf(array.optInt(i)) : array.opt(i));
					}
					field.set(bean, list);
				}
			}
			return bean;
		}
		catch(Exception e)
		{
			Logger.log(e);
			return null;
		}
	}

	/** The text of a cached answer as it is kept in its file. */
	public static String encode(String text)
	{
		// NO_WRAP keeps the result on one line; for example, "hi" becomes "aGk=".
		return text == null ? null : Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** The text of a cached file, as encode wrote it; null when it is not such a file. */
	public static String decode(String content)
	{
		if(content == null)
		{
			return null;
		}
		try
		{
			return new String(Base64.decode(content, Base64.NO_WRAP), java.nio.charset.StandardCharsets.UTF_8);
		}
		catch(IllegalArgumentException e)
		{
			// Base64.decode throws IllegalArgumentException for input that is not valid Base64,
			// and that case becomes null here.
			return null;
		}
	}
}
