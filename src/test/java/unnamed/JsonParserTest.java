/*
 * Plain JUnit tests of JsonParser and DeserializerConfig: beans with nested lists, maps, sets,
 * BigDecimal and enum fields, typed arrays, exceptions rebuilt from JSON, and the errors for
 * unknown properties and malformed text. read() builds a new parser over the shared
 * DeserializerConfig singleton each time, so deserializers and field maps cached in one test
 * remain for the others.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class JsonParserTest {
	/**
	 * Item has no public field, so sku can only be filled through setSku.
	 */
	public static class Item {
		String sku;

		public void setSku(String sku) {
			this.sku = sku;
		}
	}

	public static class Order {
		public String name;
		public int count;
		public List<Item> items;
		public Map<String, Integer> extras;
		public Set<Long> tags;
		public BigDecimal amount;
		public TimeUnit unit;
	}

	/**
	 * Rush declares nothing, so its fields must be found on Order.
	 */
	public static class Rush extends Order {
	}

	@Test
	public void lookupsOutsideTheParser() throws Exception {
		DeserializerConfig config = DeserializerConfig.getInstance();
		// no declared type: the cache is asked for a null key first
		assertSame(config.getDeserializer(Rush.class), config.getDeserializer(Rush.class, null));
		// A BigDecimal field resolves to the shared singleton deserializer.
		FieldInfo amount = new FieldInfo("amount", null, Order.class.getField("amount"), BigDecimal.class, BigDecimal.class, false);
		assertSame(BigDecimalValueDeserializer.INSTANCE, config.getDeserializer(amount));
		// findField walks up to Order to find name. hashCode is a method, not a field, so it gives
		// null.
		assertEquals(Order.class.getField("name"), DeserializerConfig.findField(Rush.class, "name"));
		assertNull(DeserializerConfig.findField(Rush.class, "hashCode"));
	}

	private static Object read(String json, Type type, ParserFeature... features) {
		return new JsonParser(json, DeserializerConfig.getInstance(), features).parseObject(type);
	}

	@Test
	public void beanWithNestedListAndMap() {
		Order o = (Order) read("{\"name\":\"a\",\"Count\":3,\"items\":[{\"sku\":\"x\"},{\"sku\":\"y\\u0021\"}],"
				+ "\"extras\":{\"k\":2},\"tags\":[5,5,6],\"amount\":12.30,\"unit\":\"SECONDS\"}", Order.class);
		assertEquals("a", o.name);
		assertEquals(3, o.count);
		assertEquals("y!", o.items.get(1).sku);
		assertEquals(Integer.valueOf(2), o.extras.get("k"));
		assertEquals(new HashSet<Long>(Arrays.asList(5L, 6L)), o.tags);
		assertEquals(new BigDecimal("12.30"), o.amount);
		assertSame(TimeUnit.SECONDS, o.unit);
		assertTrue(DeserializerConfig.getInstance().getFieldMap(Order.class).containsKey("items"));
	}

	@Test
	public void typedArray() {
		// An empty inner array gives a zero-length int array.
		int[][] a = (int[][]) read("[[1,2],[],[3]]", int[][].class);
		assertArrayEquals(new int[] { 1, 2 }, a[0]);
		assertEquals(0, a[1].length);
		assertArrayEquals(new int[] { 3 }, a[2]);
		// A JSON null stays null in a String array.
		assertArrayEquals(new String[] { "a", null }, (String[]) read("[\"a\",null]", String[].class));
	}

	@Test
	public void bigDecimal() {
		// 0.10 keeps scale two, a bare integer is read, and a quoted number is parsed as well.
		assertEquals(new BigDecimal("0.10"), read("0.10", BigDecimal.class));
		assertEquals(new BigDecimal(7), read("7", BigDecimal.class));
		assertEquals(new BigDecimal("2.5"), read("\"2.5\"", BigDecimal.class));
	}

	@Test
	public void unknownProperty() {
		String json = "{\"x\":{\"y\":[1,null]},\"name\":\"a\"}";
		try {
			// Without IgnoreNotMatch, an unknown property throws. With it, the whole nested value
			// is skipped and name is still read.
			read(json, Order.class);
			fail();
		} catch (DeserializeException e) {
			assertTrue(e.getMessage().endsWith("property x"));
		}
		assertEquals("a", ((Order) read(json, Order.class, ParserFeature.IgnoreNotMatch)).name);
	}

	@Test
	public void malformedJson() {
		// Positions are zero-based character offsets. The '}' after the comma sits at index 21
		// inside $.items[0]. Index 11 is just past the end of an 11-character text. The stray 'x'
		// comes at 13, after the closing brace and a space.
		assertError("{\"items\":[{\"sku\":\"x\",}]}", "expect property name, actual }, pos 21, path $.items[0]");
		assertError("{\"name\":\"a\"", "unexpected end of text, pos 11, path $");
		assertError("{\"name\":\"a\"} x", "unexpected character 'x', pos 13, path $");
	}

	private static void assertError(String json, String message) {
		try {
			read(json, Order.class);
			fail();
		} catch (JsonException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void exception() {
		// The message, the cause and each stack trace element are rebuilt from their JSON
		// properties.
		IllegalStateException e = (IllegalStateException) read("{\"message\":\"boom\",\"cause\":{\"message\":\"root\"},"
				+ "\"stackTrace\":[{\"className\":\"A\",\"methodName\":\"run\",\"fileName\":\"A.java\",\"lineNumber\":3}]}",
				IllegalStateException.class);
		assertEquals("boom", e.getMessage());
		assertEquals("root", e.getCause().getMessage());
		assertEquals("A.run(A.java:3)", e.getStackTrace()[0].toString());
	}
}
