/*
 * Writes objects out as JSONObject and JSONArray trees by reflection, the reverse of JsonParser
 * and with the same skip lists. Every listed field is made accessible and read. Value types are
 * written directly, List or ArrayList fields become arrays of their generic element type, and
 * other non-null objects recurse. Static fields are also left out.
 */
package myjava.parser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import myjava.object.ObjectCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectParser<O> {

	ArrayList<Class<?>> exception = new ArrayList<>(Arrays.asList(Class.class, LinkedHashMap.class));
	ArrayList<String> exceptionName = new ArrayList<>();
	Class<O> oClass;

	public ObjectParser(Class<O> oClass) {
		this.oClass = oClass;
	}

	public JSONObject toJsonObject(O o) {
		return toJsonObject(oClass, o);
	}

	public JSONArray toJsonArray(ArrayList<O> arrayList) {
		return toJsonArray(oClass, arrayList);
	}

	public void addException(Class<?> c) {
		exception.add(c);
	}

	public void addExecptionName(String fieldName) {
		exceptionName.add(fieldName);
	}

	/**
	 * obj may be null: leaf values are then null, and org.json drops a key that is put with null.
	 * Static fields are left out, and a null nested object is not written.
	 */
	private <C> JSONObject toJsonObject(Class<C> cClass, Object obj) {
		JSONObject jObject = new JSONObject();
		ObjectCreator<C> cc = new ObjectCreator<>(cClass);
		for (Field f : cc.listFields()) {
			f.setAccessible(true);
			String fName = f.getName();
			Class<?> type = f.getType();
			Object o = (obj == null) ? null : getValue(f, obj);
			if ((exception.contains(type) == false) && !exceptionName.contains(fName) && !Modifier.isStatic(f.getModifiers()))
				if (StringParser.isValue(type))
					putJsonValue(jObject, fName, o);
				else {
					if ((type == ArrayList.class) || (type == List.class))
						putJsonValue(jObject, fName, toJsonArray(getGenericType(f), (List<?>) o));
					else if (o != null)
						putJsonValue(jObject, fName, toJsonObject(type, o));
				}
		}
		return jObject;
	}

	private JSONArray toJsonArray(Class<?> cClass, List<?> arrayList) {
		JSONArray jArray = new JSONArray();
		if (arrayList != null) {
			for (Object o : arrayList) {
				// The declared element class decides per element, not the runtime class. A null
				// element of an object class becomes an empty object, though its list fields still
				// appear as [].
				jArray.put(StringParser.isValue(cClass) ? o : toJsonObject(cClass, o));
			}
			return jArray;
		} else
			return jArray;
	}

	private Object getValue(Field f, Object o) {
		Object o1 = null;
		if (o != null)
			try {
				// A field that cannot be read yields null, so its key is dropped.
				o1 = f.get(o);
			} catch (IllegalArgumentException | IllegalAccessException e) {

			}
		return o1;
	}

	private void putJsonValue(JSONObject jsonObject, String name, Object value) {
		try {
			// org.json refuses NaN or infinite doubles. The exception is printed and that key is
			// left out.
			jsonObject.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private Class<?> getGenericType(Field field) {
		ParameterizedType pt = (ParameterizedType) field.getGenericType();
		// For List<Item> this gives Item. For List<List<String>> the argument is parameterized, so
		// its raw type List is returned.
		return extractClassFromType(pt.getActualTypeArguments()[0]);
	}

	private Class<?> extractClassFromType(Type t) {
		return (t instanceof Class) ? ((Class<?>) t) : (Class<?>) ((ParameterizedType) t).getRawType();
	}
}
