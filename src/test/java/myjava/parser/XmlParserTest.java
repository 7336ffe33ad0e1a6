package myjava.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** XML markup fills an object's fields by tag name. */
@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {
	public static class Part {
		String name;
	}

	public static class Item {
		Part part;
		String name;
		Integer count;
		Boolean open;
		Item next;
	}

	/** A nested child's tag does not fill the outer field, and a child of the same class ends where the markup does. */
	@Test
	public void nestedTagsStayWithTheirObject() {
		Item item = new XmlParser<>(Item.class).toObject("<part><name>inner</name></part><name>outer</name><next><name>n</name></next>");
		assertEquals("outer", item.name);
		assertEquals("inner", item.part.name);
		assertEquals("n", item.next.name);
		assertNull(item.next.next);
	}

	@Test
	public void boxedFieldsTakeTheTagText() {
		Item item = new XmlParser<>(Item.class).toObject("<count>3</count><open>true</open>");
		assertEquals(Integer.valueOf(3), item.count);
		assertEquals(Boolean.TRUE, item.open);
	}

	@Test
	public void escapedTextSurvivesNestedMarkup() {
		Item item = new XmlParser<>(Item.class).toObjectArray("<items><item><part><name>a &amp; &lt;b&gt;</name></part></item></items>").get(0);
		assertEquals("a & <b>", item.part.name);
	}
}
