/*
 * Resolves a Java type to the value deserializer used to read it, building and caching one when
 * none is registered. The constructor preloads typeDeserializers with shared instances for
 * primitives, boxed numbers, strings, dates, collections, maps and many platform types.
 * getDeserializer(Type) reduces parameterized types to their raw class and calls
 * getDeserializer(Class, Type). That method tries the registry, then a JsonType redirect, then
 * service-loaded deserializers, and only then picks an enum, array, collection, map, throwable or
 * bean deserializer. Bean and field deserializers are generated as bytecode when the runtime and
 * class allow it, and are reflection-based otherwise.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.regex.Pattern;

public class DeserializerConfig {
	private static DeserializerConfig defaultInstance = new DeserializerConfig();
	protected final SymbolTable symbolTable = new SymbolTable();
	/**
	 * Registry and cache keyed by Type. The constructor fills it, and getDeserializer writes each
	 * newly built deserializer back under its lookup key, so later calls with that key find it
	 * directly.
	 */
	private final IdentityTypeMap typeDeserializers;
	private final Set serializableTypes;
	private DefaultObjectDeserializer defaultDeserializer;
	/**
	 * Set from AsmUtils.isUnsupportedRuntime at construction. When it is false, neither
	 * createJavaBeanDeserializer nor createFieldDeserializer generates a class.
	 */
	private boolean asmEnabled;

	public DeserializerConfig() {
		this.serializableTypes = new HashSet();
		this.typeDeserializers = new IdentityTypeMap();
		this.defaultDeserializer = new DefaultObjectDeserializer();
		this.asmEnabled = (!AsmUtils.isUnsupportedRuntime());
		this.serializableTypes.add(Boolean.TYPE);
		this.serializableTypes.add(Boolean.class);
		this.serializableTypes.add(Character.TYPE);
		this.serializableTypes.add(Character.class);
		this.serializableTypes.add(Byte.TYPE);
		this.serializableTypes.add(Byte.class);
		this.serializableTypes.add(Short.TYPE);
		this.serializableTypes.add(Short.class);
		this.serializableTypes.add(Integer.TYPE);
		this.serializableTypes.add(Integer.class);
		this.serializableTypes.add(Long.TYPE);
		this.serializableTypes.add(Long.class);
		this.serializableTypes.add(Float.TYPE);
		this.serializableTypes.add(Float.class);
		this.serializableTypes.add(Double.TYPE);
		this.serializableTypes.add(Double.class);
		this.serializableTypes.add(BigInteger.class);
		this.serializableTypes.add(BigDecimal.class);
		this.serializableTypes.add(String.class);
		this.serializableTypes.add(Date.class);
		this.serializableTypes.add(java.sql.Date.class);
		this.serializableTypes.add(Time.class);
		this.serializableTypes.add(Timestamp.class);
		// Several keys share one instance: every map type uses MapDeserializer, and Collection,
		// List and ArrayList use CollectionDeserializer. Byte, short, double and Number go through
		// NumberDeserializer, while int, long and float each have their own. Primitive and boxed
		// forms are registered separately, with the same instance.
		this.typeDeserializers.put(SimpleDateFormat.class, SimpleDateFormatDeserializer.INSTANCE);
		this.typeDeserializers.put(Timestamp.class, TimestampDeserializer.INSTANCE);
		this.typeDeserializers.put(java.sql.Date.class, SqlDateDeserializer.INSTANCE);
		this.typeDeserializers.put(Time.class, TimeDeserializer.INSTANCE);
		this.typeDeserializers.put(Date.class, DateDeserializer.INSTANCE);
		this.typeDeserializers.put(Calendar.class, CalendarDeserializer.INSTANCE);
		this.typeDeserializers.put(JsonObject.class, JsonObjectDeserializer.INSTANCE);
		this.typeDeserializers.put(JsonArray.class, JsonArrayDeserializer.INSTANCE);
		this.typeDeserializers.put(Map.class, MapDeserializer.INSTANCE);
		this.typeDeserializers.put(HashMap.class, MapDeserializer.INSTANCE);
		this.typeDeserializers.put(LinkedHashMap.class, MapDeserializer.INSTANCE);
		this.typeDeserializers.put(TreeMap.class, MapDeserializer.INSTANCE);
		this.typeDeserializers.put(ConcurrentMap.class, MapDeserializer.INSTANCE);
		this.typeDeserializers.put(ConcurrentHashMap.class, MapDeserializer.INSTANCE);
		this.typeDeserializers.put(Collection.class, CollectionDeserializer.INSTANCE);
		this.typeDeserializers.put(List.class, CollectionDeserializer.INSTANCE);
		this.typeDeserializers.put(ArrayList.class, CollectionDeserializer.INSTANCE);
		this.typeDeserializers.put(Object.class, ObjectTypeDeserializer.INSTANCE);
		this.typeDeserializers.put(String.class, StringDeserializer.INSTANCE);
		this.typeDeserializers.put(Character.TYPE, CharacterDeserializer.INSTANCE);
		this.typeDeserializers.put(Character.class, CharacterDeserializer.INSTANCE);
		this.typeDeserializers.put(Byte.TYPE, NumberDeserializer.INSTANCE);
		this.typeDeserializers.put(Byte.class, NumberDeserializer.INSTANCE);
		this.typeDeserializers.put(Short.TYPE, NumberDeserializer.INSTANCE);
		this.typeDeserializers.put(Short.class, NumberDeserializer.INSTANCE);
		this.typeDeserializers.put(Integer.TYPE, IntegerDeserializer.INSTANCE);
		this.typeDeserializers.put(Integer.class, IntegerDeserializer.INSTANCE);
		this.typeDeserializers.put(Long.TYPE, LongDeserializer.INSTANCE);
		this.typeDeserializers.put(Long.class, LongDeserializer.INSTANCE);
		this.typeDeserializers.put(BigInteger.class, BigIntegerDeserializer.INSTANCE);
		this.typeDeserializers.put(BigDecimal.class, BigDecimalValueDeserializer.INSTANCE);
		this.typeDeserializers.put(Float.TYPE, FloatDeserializer.INSTANCE);
		this.typeDeserializers.put(Float.class, FloatDeserializer.INSTANCE);
		this.typeDeserializers.put(Double.TYPE, NumberDeserializer.INSTANCE);
		this.typeDeserializers.put(Double.class, NumberDeserializer.INSTANCE);
		this.typeDeserializers.put(Boolean.TYPE, BooleanDeserializer.INSTANCE);
		this.typeDeserializers.put(Boolean.class, BooleanDeserializer.INSTANCE);
		this.typeDeserializers.put(Class.class, ClassDeserializer.INSTANCE);
		this.typeDeserializers.put(char[].class, CharArrayDeserializer.INSTANCE);
		this.typeDeserializers.put(UUID.class, UuidDeserializer.INSTANCE);
		this.typeDeserializers.put(TimeZone.class, TimeZoneDeserializer.INSTANCE);
		this.typeDeserializers.put(Locale.class, LocaleDeserializer.INSTANCE);
		this.typeDeserializers.put(InetAddress.class, InetAddressDeserializer.INSTANCE);
		this.typeDeserializers.put(Inet4Address.class, InetAddressDeserializer.INSTANCE);
		this.typeDeserializers.put(Inet6Address.class, InetAddressDeserializer.INSTANCE);
		this.typeDeserializers.put(InetSocketAddress.class, InetSocketAddressDeserializer.INSTANCE);
		this.typeDeserializers.put(File.class, FileDeserializer.INSTANCE);
		this.typeDeserializers.put(URI.class, UriDeserializer.INSTANCE);
		this.typeDeserializers.put(URL.class, UrlDeserializer.INSTANCE);
		this.typeDeserializers.put(Pattern.class, PatternDeserializer.INSTANCE);
		this.typeDeserializers.put(Charset.class, CharsetDeserializer.INSTANCE);
		this.typeDeserializers.put(Number.class, NumberDeserializer.INSTANCE);
		this.typeDeserializers.put(AtomicIntegerArray.class, AtomicIntegerArrayDeserializer.INSTANCE);
		this.typeDeserializers.put(AtomicLongArray.class, AtomicLongArrayDeserializer.INSTANCE);
		this.typeDeserializers.put(StackTraceElement.class, StackTraceElementDeserializer.INSTANCE);
		// These four interfaces map straight to the default object deserializer, so a value
		// declared with one of them never leads to a bean deserializer being built.
		this.typeDeserializers.put(Serializable.class, this.defaultDeserializer);
		this.typeDeserializers.put(Cloneable.class, this.defaultDeserializer);
		this.typeDeserializers.put(Comparable.class, this.defaultDeserializer);
		this.typeDeserializers.put(Closeable.class, this.defaultDeserializer);
	}

	public static DeserializerConfig getInstance() {
		return defaultInstance;
	}

	/**
	 * Scans the declared fields of any visibility on clazz, then on each superclass, stopping
	 * before Object, and returns the first field whose name equals fieldName, or null. The
	 * subclass is scanned first, so a same-named field lower in the hierarchy wins: if B extends A
	 * and both declare count, B's field is returned. Passing Object.class scans it once and
	 * returns null when nothing matches.
	 */
	public static Field findField(Class<?> clazz, String fieldName) {
		do {
			Field[] arrayOfField = clazz.getDeclaredFields();
			int j = arrayOfField.length;
			Field foundField = null;
			for (int i = 0; i < j; i++) {
				Field finalField = arrayOfField[i];
				if (fieldName.equals(finalField.getName())) {
					return finalField;
				}
			}
			if ((clazz.getSuperclass() == null)
					|| (clazz.getSuperclass() == Object.class))
				return foundField;
			clazz = clazz.getSuperclass();
		} while (true);
	}

	/**
	 * Picks a reflection-based field deserializer by the field's declared class. Boolean, int and
	 * long (primitive or boxed) and String each get a dedicated class; only the long and String
	 * ones also receive the config. For List or ArrayList only the first type argument is checked:
	 * List<String> gets StringListFieldDeserializer, while a raw List, List<Integer> or List<?
	 * extends String> gets ListFieldDeserializer. Every other class falls to
	 * DefaultFieldDeserializer.
	 */
	private static FieldDeserializer createReflectFieldDeserializer(
			DeserializerConfig paramParserConfig, Class<?> paramClass,
			FieldInfo paramFieldInfo) {
		Class<?> localClass = paramFieldInfo.fieldClass;
		Object localObject;
		if ((localClass == Boolean.TYPE) || (localClass == Boolean.class)) {
			localObject = new BooleanFieldDeserializer(paramClass, paramFieldInfo);
		} else if ((localClass == Integer.TYPE)
				|| (localClass == Integer.class)) {
			localObject = new IntFieldDeserializer(paramClass, paramFieldInfo);
		} else if ((localClass == Long.TYPE)
				|| (localClass == Long.class)) {
			localObject = new LongFieldDeserializer(paramParserConfig, paramClass,
					paramFieldInfo);
		} else if (localClass == String.class) {
			localObject = new StringFieldDeserializer(
					paramParserConfig, paramClass,
					paramFieldInfo);
		} else if ((localClass == List.class)
				|| (localClass == ArrayList.class)) {
			Type localType = paramFieldInfo.fieldType;
			if ((localType instanceof ParameterizedType)
					&& (((ParameterizedType) localType)
							.getActualTypeArguments()[0] == String.class)) {
				localObject = new StringListFieldDeserializer(
						paramClass, paramFieldInfo);
			} else {
				localObject = new ListFieldDeserializer(
						paramClass, paramFieldInfo);
			}
		} else {
			localObject = new DefaultFieldDeserializer(paramClass, paramFieldInfo);
		}
		return (FieldDeserializer) localObject;
	}

	/**
	 * Generates a deserializer only when every check passes. Generation must be enabled, and the
	 * class must be public, have no type parameters and not be excluded by the factory. Its
	 * BeanInfo must have at most 200 fields, and no field may be get-only or have a non-public or
	 * inner-class type. A failed check gives a reflection-based JavaBeanDeserializer; a public
	 * bean with 201 fields, or a generic Box<T>, is read that way. Class.class is served by the
	 * default deserializer.
	 */
	private ValueDeserializer createJavaBeanDeserializer(Class<?> paramClass,
			Type paramType) {
		if (paramClass == Class.class) {
			return this.defaultDeserializer;
		}
		boolean asmUsable = this.asmEnabled;
		if (asmUsable) {
			if (!Modifier.isPublic(paramClass.getModifiers())) {
				asmUsable = false;
			}
		}
		if (paramClass.getTypeParameters().length != 0) {
			asmUsable = false;
		}
		if (AsmDeserializerFactory.getInstance().isExcluded(paramClass)) {
			asmUsable = false;
		}
		if (asmUsable) {
			BeanInfo localBeanInfo = BeanInfo.compute(paramClass, paramType);
			if (localBeanInfo.fields.size() > 200) {
				asmUsable = false;
			}
			for (FieldInfo localFieldInfo : localBeanInfo.fields) {
				if (localFieldInfo.getOnly) {
					asmUsable = false;
					break;
				}
				Class<?> localClass = localFieldInfo.fieldClass;
				if (!Modifier.isPublic(localClass.getModifiers())) {
					asmUsable = false;
					break;
				}
				if ((localClass.isMemberClass())
						&& (!Modifier.isStatic(localClass.getModifiers()))) {
					asmUsable = false;
					break;
				}
			}
		}
		boolean generate = asmUsable;
		// inner (non-static member) classes cannot be built by generated code
		if (generate && paramClass.isMemberClass()
				&& !Modifier.isStatic(paramClass.getModifiers())) {
			generate = false;
		}
		if (!generate) {
			return new JavaBeanDeserializer(this, paramClass, paramType);
		}
		try {
			AsmDeserializerFactory localFactory = AsmDeserializerFactory.getInstance();
			// A primitive class is rejected here. IllegalArgumentException is not one of the
			// fallback exceptions, so it leaves wrapped in JsonException.
			if (paramClass.isPrimitive())
				throw new IllegalArgumentException("not support type :"
						+ paramClass.getName());
			// The class counter is shared with field generation and only grows, so names stay
			// distinct even for same-named beans in different packages. With the counter at 6, a
			// bean named User gets the suffix _User_7.
			String className = "Fastjson_ASM_" + paramClass.getSimpleName() + "_"
					+ localFactory.classCounter.incrementAndGet();
			ClassBytesWriter localWriter = new ClassBytesWriter();
			localWriter.begin(className, AsmUtils.getInternalName(PropertySetter.class), null);
			BeanInfo localBeanInfo = BeanInfo.compute(paramClass, paramType);
			AsmDeserializerFactory.writeInit(localWriter, new KeyIndexAllocator(className, localBeanInfo, 3));
			AsmDeserializerFactory.writeCreateInstance(localWriter, new KeyIndexAllocator(className, localBeanInfo, 3));
			AsmDeserializerFactory.writeDeserialize(localWriter, new KeyIndexAllocator(className, localBeanInfo, 4));
			byte[] arrayOfByte = localWriter.toByteArray();
			// The defined class must have a (DeserializerConfig, Class) constructor.
			// NoSuchMethodException and AsmException both fall back to JavaBeanDeserializer; any
			// other failure is rethrown as JsonException naming the class.
			return (ValueDeserializer) localFactory.classLoader
					.defineClassPublic(className, arrayOfByte, arrayOfByte.length)
					.getConstructor(DeserializerConfig.class, Class.class)
					.newInstance(this, paramClass);
		} catch (NoSuchMethodException | AsmException localAsmException) {
			return new JavaBeanDeserializer(this, paramClass, paramType);
		} catch (Exception localException) {
			throw new JsonException("create asm deserializer error, "
					+ paramClass.getName(), localException);
		}
	}

	/**
	 * Generates a field deserializer only for int, long and String fields while generation is
	 * enabled. The generated class subclasses IntFieldDeserializer, LongFieldDeserializer or
	 * StringFieldDeserializer and is built with paramParserConfig, although the enabled flag read
	 * is this config's. Every other case, and any Throwable during generation, ends in
	 * createReflectFieldDeserializer.
	 */
	public final FieldDeserializer createFieldDeserializer(DeserializerConfig paramParserConfig, Class<?> paramClass, FieldInfo paramFieldInfo) {
		FieldDeserializer localFieldDeserializer;
		boolean asmUsable = this.asmEnabled;
		if (asmUsable) {
			if (!Modifier.isPublic(paramClass.getModifiers()))
				asmUsable = false;
			if (paramFieldInfo.fieldClass == Class.class) {
				asmUsable = false;
			}
		}
		// Reads as excluded ? true : !asmUsable, so reflection is chosen when the class is
		// excluded or generation is not usable. Only a public, non-excluded class with generation
		// enabled and a non-Class field reaches the generation branch.
		if (!AsmDeserializerFactory.getInstance().isExcluded(paramClass) ? !asmUsable : true) {
			localFieldDeserializer = createReflectFieldDeserializer(paramParserConfig,
					paramClass, paramFieldInfo);
		} else {
			try {
				AsmDeserializerFactory localFactory = AsmDeserializerFactory.getInstance();
				// Boxed Integer and Long fields do not match these primitive checks and go through
				// reflection.
				if ((paramFieldInfo.fieldClass != Integer.TYPE) &&
					(paramFieldInfo.fieldClass != Long.TYPE) &&
					(paramFieldInfo.fieldClass != String.class)) {
					localFieldDeserializer = createReflectFieldDeserializer(paramParserConfig,
							paramClass, paramFieldInfo);
				} else {
					Class localClass2 = paramFieldInfo.fieldClass;
					Method localMethod = paramFieldInfo.method;
					String classPrefix = "Fastjson_ASM__Field_"
							+ paramClass.getSimpleName();
					// For a field age of bean User with the counter at 9, the name is the field
					// prefix followed by User_age_10.
					String className = classPrefix + "_" + paramFieldInfo.name
							+ "_" + localFactory.classCounter.incrementAndGet();
					ClassBytesWriter localWriter = new ClassBytesWriter();
					Class superClass;
					if (localClass2 == Integer.TYPE) {
						superClass = IntFieldDeserializer.class;
					} else if (localClass2 == Long.TYPE) {
						superClass = LongFieldDeserializer.class;
					} else {
						superClass = StringFieldDeserializer.class;
					}
					int i;
					// The call instruction code is chosen by whether the bean class is an
					// interface, and that same code is used for the setter call in every setValue
					// variant below.
					if (paramClass.isInterface())
						i = 185;
					else {
						i = 182;
					}
					localWriter.begin(className, AsmUtils.getInternalName(superClass), null);
					String initDescriptor = "(" + AsmUtils.getDescriptor(DeserializerConfig.class)
							+ AsmUtils.getDescriptor(Class.class)
							+ AsmUtils.getDescriptor(FieldInfo.class) + ")V";
					MethodCodeWriter initMethod = localWriter.addMethod("<init>", initDescriptor, null);
					initMethod.addVarInsn(25, 0);
					initMethod.addVarInsn(25, 1);
					initMethod.addVarInsn(25, 2);
					initMethod.addVarInsn(25, 3);
					initMethod.addMethodInsn(183, AsmUtils.getInternalName(superClass), "<init>", initDescriptor);
					initMethod.addInsn(177);
					initMethod.setMaxs(4, 6);
					// Without a setter method, no setValue is written and the generated class adds
					// only the forwarding constructor.
					if (localMethod != null) {
						String setterDescriptor;
						// Each setValue takes the target as Object and casts it to the setter's
						// declaring class before the call. The second parameter is int (I), long
						// (J) or Object.
						if (localClass2 == Integer.TYPE) {
							setterDescriptor = new StringBuilder().append("(")
									.append(AsmUtils.getDescriptor(
											Object.class)).append(
											"I)V")
									.toString();
							MethodCodeWriter setMethod = localWriter.addMethod(
											"setValue",
											setterDescriptor, null);
							setMethod.addVarInsn(25, 1);
							setMethod.addTypeInsn(192, AsmUtils.getInternalName(localMethod.getDeclaringClass()));
							setMethod.addVarInsn(21, 2);
							setMethod.addMethodInsn(
									i,
									AsmUtils.getInternalName(
											localMethod.getDeclaringClass()),
									localMethod.getName(),
									AsmUtils.getMethodDescriptor(localMethod));
							setMethod.addInsn(177);
							setMethod.setMaxs(3, 3);
						} else if (localClass2 == Long.TYPE) {
							setterDescriptor = new StringBuilder().append("(")
									.append(AsmUtils.getDescriptor(
											Object.class)).append(
											"J)V")
									.toString();
							MethodCodeWriter setMethod = localWriter
									.addMethod("setValue",
											setterDescriptor, null);
							setMethod.addVarInsn(25, 1);
							setMethod.addTypeInsn(192, AsmUtils.getInternalName(
									localMethod.getDeclaringClass()));
							setMethod.addVarInsn(22, 2);
							setMethod.addMethodInsn(
									i,
									AsmUtils.getInternalName(
											localMethod.getDeclaringClass()),
									localMethod.getName(),
									AsmUtils.getMethodDescriptor(localMethod));
							setMethod.addInsn(177);
							setMethod.setMaxs(3, 4);
						} else {
							setterDescriptor = new StringBuilder()
									.append("(")
									.append(AsmUtils.getDescriptor(Object.class)).append(
											AsmUtils.getDescriptor(Object.class)).append(
											")V")
									.toString();
							MethodCodeWriter setMethod = localWriter.addMethod("setValue",
											setterDescriptor, null);
							setMethod.addVarInsn(25, 1);
							setMethod.addTypeInsn(192, AsmUtils.getInternalName(localMethod
									.getDeclaringClass()));
							setMethod.addVarInsn(25, 2);
							// Only the String variant also casts the value argument to the field
							// class before calling the setter.
							setMethod.addTypeInsn(192, AsmUtils.getInternalName(localClass2));
							setMethod.addMethodInsn(i,
									AsmUtils.getInternalName(
											localMethod.getDeclaringClass()),
									localMethod.getName(),
									AsmUtils.getMethodDescriptor(localMethod));

							setMethod.addInsn(177);
							setMethod.setMaxs(3, 3);
						}
					}
					byte[] arrayOfByte = localWriter.toByteArray();
					localFieldDeserializer = (FieldDeserializer) localFactory.classLoader
							.defineClassPublic(className, arrayOfByte, arrayOfByte.length)
							.getConstructor(DeserializerConfig.class,
									Class.class,
									FieldInfo.class)
							.newInstance(paramParserConfig,
									paramClass, paramFieldInfo);
				}
			} catch (Throwable localThrowable) {
				// Catching Throwable rather than Exception means errors raised while defining or
				// constructing the class also fall back to reflection.
				localFieldDeserializer = createReflectFieldDeserializer(paramParserConfig,
						paramClass, paramFieldInfo);
			}
		}
		return localFieldDeserializer;
	}

	public final ValueDeserializer getDeserializer(FieldInfo paramFieldInfo) {
		return getDeserializer(paramFieldInfo.fieldClass, paramFieldInfo.fieldType);
	}

	/**
	 * Lookup order: the registry under declaringType, or under type when declaringType is null.
	 * Next comes a JsonType mappedType redirect that restarts the lookup with the mapped class; it
	 * stops when an entry is found, the annotation is absent or mappedType is Void. A
	 * parameterized, wildcard or type-variable key then tries the class argument, so List<String>
	 * finds the CollectionDeserializer registered for List.class.
	 */
	public final ValueDeserializer getDeserializer(Class<?> type, Type declaringType) {
		Type localtype = declaringType;
		Object localObject = null;
		do {
			localObject = this.typeDeserializers.get(localtype);
			if (localObject != null)
				return (ValueDeserializer) localObject;
			if (localtype == null)
				localtype = type;
			localObject = this.typeDeserializers.get(localtype);
			if (localObject != null)
				return (ValueDeserializer) localObject;
			JsonType localAnnotation = type.getAnnotation(JsonType.class);
			if (localAnnotation == null)
				break;
			Class<?> mappedClass = localAnnotation.mappedType();
			if (mappedClass == Void.class)
				break;
			localtype = mappedClass;
			type = mappedClass;
		} while (true);
		if (((localtype instanceof WildcardType)) || ((localtype instanceof TypeVariable)) || ((localtype instanceof ParameterizedType)))
			localObject = this.typeDeserializers.get(type);
		if (localObject == null) {
			Thread localThread = Thread.currentThread();
			ClassLoader localClassLoader = localThread.getContextClassLoader();
			try {
				// Runs on each registry miss. Every AutowiredDeserializer found through the
				// context class loader is registered for each of its types, and any exception
				// while loading is swallowed so resolution carries on.
				for (AutowiredDeserializer localAutowired : ServiceFinder.load(
						AutowiredDeserializer.class, localClassLoader)) {
					for (Type localType : localAutowired.getTypes()) {
						this.typeDeserializers.put(localType, localAutowired);
					}
				}
			} catch (Exception localException) {
				// failures while loading extra deserializers are ignored
			}
			localObject = this.typeDeserializers.get(localtype);
			if (localObject == null) {
				// With still no entry, an enum gets a new EnumDeserializer and an array gets the
				// shared ArrayTypeDeserializer, returned without caching. Every other case is
				// cached under localtype at the end.
				if (type.isEnum()) {
					localObject = new EnumDeserializer(type);
				} else {
					if (type.isArray()) {
						return ArrayTypeDeserializer.INSTANCE;
					}
					// These classes are compared by identity, so a LinkedHashSet skips this branch
					// and gets CollectionDeserializer below. With a parameterized key, Set<String>
					// gets StringListDeserializer and Set<Long> a TypedListDeserializer for Long.
					boolean bool = ((type == Set.class)
							|| (type == HashSet.class)
							|| (type == Collection.class)
							|| (type == List.class)
							|| (type == ArrayList.class));

					if (bool) {
						if ((localtype instanceof ParameterizedType)) {
							Type itemType = ((ParameterizedType) localtype)
									.getActualTypeArguments()[0];
							if (itemType == String.class) {
								localObject = StringListDeserializer.INSTANCE;
							} else {
								localObject = new TypedListDeserializer(type, itemType);
							}
						} else {
							localObject = CollectionDeserializer.INSTANCE;
						}
					} else {
						if (Collection.class
								.isAssignableFrom(type)) {
							localObject = CollectionDeserializer.INSTANCE;
						} else {
							if (Map.class
									.isAssignableFrom(type)) {
								localObject = MapDeserializer.INSTANCE;
							} else {
								// Throwable subclasses get a ThrowableDeserializer tied to this
								// config; any other class becomes a bean deserializer, generated
								// or reflection-based.
								if (Throwable.class.isAssignableFrom(type)) {
									localObject = new ThrowableDeserializer(
											this, type);
								} else {
									localObject = createJavaBeanDeserializer(type, localtype);
								}
							}
						}
					}
				}
				// The key may be parameterized, so Set<String> and Set<Long> each get their own
				// cached entry.
				this.typeDeserializers.put(localtype,
						(ValueDeserializer) localObject);
			}
		}
		return (ValueDeserializer) localObject;
	}

	/**
	 * A registry hit returns at once, and a Class delegates with itself as both arguments. A
	 * ParameterizedType delegates with its raw class, keeping the full type as declaringType;
	 * Map<String, Integer> thus reaches MapDeserializer through Map.class. A raw type that is not
	 * a Class is unwrapped again. Other Types get the default deserializer, which is not cached.
	 */
	public final ValueDeserializer getDeserializer(Type declaringType) {
		Type type = declaringType;
		Object localObject;
		while (true) {
			localObject = this.typeDeserializers.get(type);
			if (localObject != null)
				break;
			if ((type instanceof Class)) {
				Class<?> localClass = (Class<?>) type;
				localObject = getDeserializer(localClass, type);
				break;
			}
			if ((type instanceof ParameterizedType)) {
				Type localType = ((ParameterizedType) type)
						.getRawType();
				if ((localType instanceof Class)) {
					localObject = getDeserializer(
							(Class<?>) localType, type);
					break;
				}
				type = localType;
				continue;
			}
			localObject = this.defaultDeserializer;
			break;
		}
		return (ValueDeserializer) localObject;
	}

	public final Map getFieldMap(Class<?> type) {
		// Resolving may build and cache a deserializer. The field map comes from a
		// JavaBeanDeserializer directly or from a PropertySetter's delegate; any other
		// deserializer gives an empty immutable map.
		ValueDeserializer localValueDeserializer = getDeserializer(type);
		if ((localValueDeserializer instanceof JavaBeanDeserializer))
			return ((JavaBeanDeserializer) localValueDeserializer).fieldDeserializers;
		if ((localValueDeserializer instanceof PropertySetter)) {
			return (((PropertySetter) localValueDeserializer).getDelegate()).fieldDeserializers;
		}
		return Collections.emptyMap();
	}

	public final SymbolTable getSymbolTable() {
		return this.symbolTable;
	}
}
