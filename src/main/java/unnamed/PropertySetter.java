/*
 * Base for JSON value deserializers that set one property on an object through the field
 * deserializers of its delegate. setProperty looks the property up by exact name, then
 * case-insensitively, and hands the parser to the match. With no match it fails, unless the parser
 * ignores unmatched properties, in which case the value is skipped.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

public abstract class PropertySetter implements ValueDeserializer
{
	protected ObjectDeserializer delegate;

	public static FieldDeserializer createBean(DeserializerConfig config, Class clazz, FieldInfo fieldInfo)
	{
		return config.createFieldDeserializer(config, clazz, fieldInfo);
	}

	public abstract Object getValue();

	public final boolean setProperty(JsonParser parser, String propertyName, Object object, Type targetType, Map fieldValues)
	{
		boolean handled = false;
		JsonWriter jsonWriter = parser.getWriter();
		Map setters = this.delegate.setters;
		FieldDeserializer fieldDeserializer = (FieldDeserializer)setters.get(propertyName);
        l1: {
            if (fieldDeserializer == null)
            {
                // fall back to a case-insensitive match on the property name
                Iterator iterator = setters.entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext())
                        break l1;

                    Map.Entry entry = (Map.Entry)iterator.next();
                    // For example, "UserName" finds the setter stored as "username"; the first hit
                    // in the map's iteration order wins.
                    if (((String)entry.getKey()).equalsIgnoreCase(propertyName))
                    {
                        fieldDeserializer = (FieldDeserializer)entry.getValue();
                        break;
                    }
                }
            }
        }

		// With no match, the method writes null, skips the value and returns false, so callers can
		// tell a skipped property from a set one.
		if(fieldDeserializer == null) {
            if (!parser.isEnabled(ParserFeature.IgnoreNotMatch))
				throw new DeserializeException("setter not found, class " + this.delegate.getClass() + ", property " + propertyName);
            jsonWriter.writeNull();
			parser.skipValue();
		} else {
			jsonWriter.setContext(fieldDeserializer.getContext());
            fieldDeserializer.deserialize(parser, object, targetType, fieldValues);
			handled = true;
		}

		return handled;
	}

	public final ObjectDeserializer getDelegate()
	{
		return this.delegate;
	}
}
