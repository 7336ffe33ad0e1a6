package myjava.parser;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Base of the text parsers, with the helpers JsonParser and XmlParser share.
 */
public abstract class StringParser<O> implements ToObject<O> {

	/**
	 * The field must be declared with a type argument, e.g. List<Item>; for List<Map<K, V>> the
	 * raw Map class is returned.
	 */
	protected Class<?> getGenericType(Field field) {
		ParameterizedType pt = (ParameterizedType) field.getGenericType();
		return extractClassFromType(pt.getActualTypeArguments()[0]);
	}

	private Class<?> extractClassFromType(Type t) {
		return (t instanceof Class) ? ((Class<?>) t) : (Class<?>) ((ParameterizedType) t).getRawType();
	}

	protected String toLower(String s) {
		return s.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Primitives, their boxes and String hold a plain value; other types are nested objects.
	 */
	static boolean isValue(Class<?> c) {
		return c.isPrimitive() || c == String.class || c == Boolean.class || Number.class.isAssignableFrom(c);
	}
}
