package myjava.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** Objects serialise to JSON by their instance fields. */
public class ObjectParserTest {
	public static class Node {
		static final Node EMPTY = new Node();
		String name;
		Boolean open;
		Node next;
		List<String> tags;
	}

	static Node node(String name) {
		Node n = new Node();
		n.name = name;
		n.open = true;
		return n;
	}

	/** Boxed and self-typed fields end: statics are left out and a null child is dropped. */
	@Test
	public void boxedAndSelfTypedFields() throws JSONException {
		Node n = node("a");
		n.next = node("b");
		JSONObject json = new ObjectParser<>(Node.class).toJsonObject(n);
		assertTrue(json.getBoolean("open"));
		assertEquals("b", json.getJSONObject("next").getString("name"));
		assertFalse(json.getJSONObject("next").has("next"));
		assertFalse(json.has("EMPTY"));
	}

	/** A List field, whatever list it holds, writes its strings as they are. */
	@Test
	public void listOfStringsKeepsPlainValues() throws JSONException {
		Node n = node("a");
		n.tags = Arrays.asList("x", "y");
		assertEquals("[\"x\",\"y\"]", new ObjectParser<>(Node.class).toJsonObject(n).getJSONArray("tags").toString());
	}

	@Test
	public void excludedNameIsNotWritten() {
		ObjectParser<Node> parser = new ObjectParser<>(Node.class);
		parser.addExecptionName("name");
		assertFalse(parser.toJsonObject(node("a")).has("name"));
	}
}
