/*
 * Tests that JsonParser fills the boxed Integer and Boolean fields of a class from JSON, leaves
 * fields null for explicit JSON nulls, and skips any name added through addExecptionName.
 */
package myjava.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** JSON text fills an object's fields by name. */
public class JsonParserTest {
	/**
	 * One String, two boxed fields and a field of the class's own type.
	 */
	public static class Item {
		String name;
		Integer count;
		Boolean open;
		Item child;
	}

	@Test
	public void boxedFieldsTakeTheirValues() {
		Item item = new JsonParser<>(Item.class).toObject("{\"name\":\"a\",\"count\":3,\"open\":true}");
		assertEquals(Integer.valueOf(3), item.count);
		assertEquals(Boolean.TRUE, item.open);
	}

	@Test
	public void explicitNullsGiveNull() {
		Item item = new JsonParser<>(Item.class).toObject("{\"name\":null,\"child\":null}");
		assertNull(item.name);
		assertNull(item.child);
	}

	@Test
	public void excludedNameIsNotAssigned() {
		JsonParser<Item> parser = new JsonParser<>(Item.class);
		// `name` is excluded, so it stays null even though the JSON gives it a value.
		parser.addExecptionName("name");
		assertNull(parser.toObject("{\"name\":\"a\"}").name);
	}
}
