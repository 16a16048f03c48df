/*
 * Builds, by reflection, the list of properties a deserializer can fill on a bean class, kept in
 * the entries list that KeySource provides. compute collects candidates in a map keyed by property
 * name, so the first source to claim a name wins and later ones are skipped.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The settable properties of a bean class.
 */
public class BeanInfo extends KeySource {
	/**
	 * Refers to the same list object as the inherited entries, so adding to fields fills entries
	 * too.
	 */
	public final List<FieldInfo> fields = entries;

	private BeanInfo(Class<?> clazz) {
		super(clazz);
	}

	/**
	 * Public one-argument setX methods, then public fields of other names, then getX methods of a
	 * Collection or Map that has neither (getOnly). Static members are left out.
	 */
	public static BeanInfo compute(Class<?> clazz, Type type) {
		// LinkedHashMap keeps the order of discovery, so setters come before fields, and both come
		// before getter-only collections.
		Map<String, FieldInfo> found = new LinkedHashMap<String, FieldInfo>();
		for (Method m : clazz.getMethods()) {
			// The length check keeps a bare "set" out, since propertyName reads the fourth
			// character.
			if (m.getName().length() > 3 && m.getName().startsWith("set") && m.getParameterTypes().length == 1
					&& !Modifier.isStatic(m.getModifiers())) {
				String name = propertyName(m);
				found.put(name, new FieldInfo(name, m, null, m.getParameterTypes()[0], m.getGenericParameterTypes()[0], false));
			}
		}
		for (Field f : clazz.getFields()) {
			// Static or final fields are skipped, as is any field whose name a setter already
			// claimed.
			if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0 && !found.containsKey(f.getName()))
				found.put(f.getName(), new FieldInfo(f.getName(), null, f, f.getType(), f.getGenericType(), false));
		}
		for (Method m : clazz.getMethods()) {
			Class<?> r = m.getReturnType();
			// A getter alone counts only when it returns a Collection or Map; the last argument,
			// true, marks it as getter-only.
			if (m.getName().length() > 3 && m.getName().startsWith("get") && m.getParameterTypes().length == 0
					&& !Modifier.isStatic(m.getModifiers()) && (Collection.class.isAssignableFrom(r) || Map.class.isAssignableFrom(r))
					&& !found.containsKey(propertyName(m)))
				found.put(propertyName(m), new FieldInfo(propertyName(m), m, null, r, m.getGenericReturnType(), true));
		}
		BeanInfo info = new BeanInfo(clazz);
		info.fields.addAll(found.values());
		return info;
	}

	private static String propertyName(Method accessor) {
		// Drops the three-letter prefix and lowercases the next letter, so setUserName gives
		// userName and getURL gives uRL.
		return Character.toLowerCase(accessor.getName().charAt(3)) + accessor.getName().substring(4);
	}
}
