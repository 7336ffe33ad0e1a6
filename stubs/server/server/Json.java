/*
 * Minimal JSON reader and writer for the replacement API server (no JSON library exists outside Android here).
 * Objects read as LinkedHashMap, arrays as ArrayList, whole numbers as Long, others as Double.
 */
package server;

import java.util.*;

final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	static Object parse(String s) {
		Json j = new Json(s);
		Object v = j.value();
		j.ws();
		if (j.i < s.length())
			throw j.err();
		return v;
	}

	static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(v, b);
		return b.toString();
	}

	private static void write(Object v, StringBuilder b) {
		String sep = "";
		if (v instanceof Map<?, ?> m) {
			b.append('{');
			for (Map.Entry<?, ?> e : m.entrySet()) {
				quote(b.append(sep), e.getKey().toString());
				write(e.getValue(), b.append(':'));
				sep = ",";
			}
			b.append('}');
		} else if (v instanceof Collection<?> l) {
			b.append('[');
			for (Object o : l) {
				write(o, b.append(sep));
				sep = ",";
			}
			b.append(']');
		} else if (v instanceof String str)
			quote(b, str);
		else
			b.append(v); // number, boolean or null
	}

	private static void quote(StringBuilder b, String s) {
		b.append('"');
		for (char c : s.toCharArray())
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c < 0x20)
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		b.append('"');
	}

	private Object value() {
		if (eat('{')) {
			Map<String, Object> m = new LinkedHashMap<>();
			if (!eat('}')) {
				do {
					String k = string();
					must(':');
					m.put(k, value());
				} while (eat(','));
				must('}');
			}
			return m;
		}
		if (eat('[')) {
			List<Object> l = new ArrayList<>();
			if (!eat(']')) {
				do
					l.add(value());
				while (eat(','));
				must(']');
			}
			return l;
		}
		if (s.startsWith("\"", i))
			return string();
		for (String w : new String[] { "true", "false", "null" })
			if (s.startsWith(w, i)) {
				i += w.length();
				return w.equals("null") ? null : Boolean.valueOf(w);
			}
		int b = i;
		while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0)
			i++;
		String n = s.substring(b, i);
		if (n.isEmpty())
			throw err();
		// Forms that standard JSON rejects, such as 01 or +1, still parse here, as 1 and 1.0.
		return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
	}

	private String string() {
		must('"');
		StringBuilder b = new StringBuilder();
		for (char c; (c = s.charAt(i++)) != '"';)
			if (c != '\\')
				b.append(c);
			else
				switch (c = s.charAt(i++)) {
				case 'u' -> {
					b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
					i += 4;
				}
				case 'b' -> b.append('\b');
				case 'f' -> b.append('\f');
				case 'n' -> b.append('\n');
				case 'r' -> b.append('\r');
				case 't' -> b.append('\t');
				// Unknown escapes keep the character, so \x reads as x, where standard JSON
				// rejects it.
				default -> b.append(c);
				}
		return b.toString();
	}

	private void ws() {
		// Character.isWhitespace also skips characters such as form feed, which standard JSON does
		// not count as whitespace.
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
	}

	private boolean eat(char c) {
		ws();
		if (i < s.length() && s.charAt(i) == c) {
			i++;
			return true;
		}
		return false;
	}

	private void must(char c) {
		if (!eat(c))
			throw err();
	}

	private IllegalArgumentException err() {
		return new IllegalArgumentException("bad JSON at " + i);
	}
}
