/*
 * Builds instances of a class from JSON text by reflection. Text is parsed into a JSONObject or
 * JSONArray. Each field that ObjectCreator lists is then matched to a key by name, and its value
 * is used in one of three ways: value types are put as they are, List or ArrayList fields become
 * lists of the field's generic element type, and other types are built from a nested object. Types
 * and names added to the skip lists must be added before parsing.
 */
package myjava.parser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import myjava.object.ObjectCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser<O> extends StringParser<O> {

	/**
	 * Types are compared by exact Class equality, so a subclass of a listed type is not skipped.
	 */
	ArrayList<Class<?>> exception = new ArrayList<>(Arrays.asList(Class.class, LinkedHashMap.class));
	ArrayList<String> exceptionName = new ArrayList<>();
	Class<O> oClass;

	public JsonParser(Class<O> oClass) {
		this.oClass = oClass;
	}

	@Override
	public ArrayList<O> toObjectArray(String arrayString) {
		ArrayList<O> list;
		try {
			list = toObjectArray(new JSONArray(arrayString));
		} catch (JSONException e) {
			// Text that is not a JSON array gives an empty list, while bad object text gives null.
			list = new ArrayList<O>();
		}
		return list;
	}

	public ArrayList<O> toObjectArray(JSONArray jArray) {
		// A null class or array gives null here, but the private overload turns a null array into
		// an empty list.
		return ((oClass != null) && (jArray != null)) ? toObjectArray(oClass, jArray) : null;
	}

	@Override
	public O toObject(String objectString) {
		O obj;
		try {
			obj = toObject(new JSONObject(objectString));
		} catch (JSONException e) {
			e.printStackTrace();
			obj = null;
		}
		return obj;
	}

	public O toObject(JSONObject jObject) {
		return ((oClass != null) && (jObject != null)) ? toObject(oClass, jObject) : null;
	}

	public void addException(Class<?> c) {
		exception.add(c);
	}

	public void addExecptionName(String fieldName) {
		exceptionName.add(fieldName);
	}

	private <C> C toObject(Class<C> cClass, JSONObject jObject) {
		ObjectCreator<C> cc = new ObjectCreator<>(cClass);
		for (Field f : cc.listFields()) {
			String fName = f.getName();
			Class<?> type = f.getType();

			Object object = findSimilarValue(f, jObject);

			// Skipped fields are never passed to putValue.
			if ((exception.contains(type) == false) && !exceptionName.contains(fName))
				if (isValue(type))
					cc.putValue(fName, object);
				else {
					// A missing key gives null here, which toObjectArray turns into an empty list.
					if ((type == ArrayList.class) || (type == List.class))
						cc.putValue(fName, toObjectArray(getGenericType(f), (JSONArray) object));
					else {
						if (object == null)
							cc.putValue(fName, null);
						else
							cc.putValue(fName, toObject(type, (JSONObject) object));
					}
				}
		}
		return cc.create();
	}

	private <C> ArrayList<C> toObjectArray(Class<C> cClass, JSONArray jArray) {
		ArrayList<C> oArray = new ArrayList<C>();
		if (jArray != null) {
			for (int i = 0; i < jArray.length(); i++)
				try {
					// Each element is first read as an object. Plain elements make getJSONObject
					// throw, and the raw value is then added unchecked, so ["a","b"] for a
					// List<String> gives "a" and "b".
					oArray.add(toObject(cClass, jArray.getJSONObject(i)));
				} catch (JSONException e) {
					try {
						oArray.add((C) jArray.get(i));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			return oArray;
		} else
			return oArray;
	}

	// Matches a key against the field name, its lower-case form and both without their first character
	private Object findSimilarValue(Field f, JSONObject jObject) {
		String fieldName = f.getName();
		String fieldName1 = toLower(fieldName);
		// A field named mTitle tries mTitle, mtitle, Title and title. The key TITLE matches
		// through its lower-case form, and the first match the key iterator yields wins.
		String fieldName2 = fieldName.substring(1);
		String fieldName3 = fieldName1.substring(1);
		ArrayList<String> fNames = new ArrayList<String>(Arrays.asList(fieldName, fieldName1, fieldName2, fieldName3));
		Iterator<?> iterators = jObject.keys();
		Object value = null;
		while (iterators.hasNext()) {
			String fName = iterators.next().toString();
			if (fNames.contains(fName) || fNames.contains(toLower(fName))) {
				value = getValue(jObject, fName);
				break;
			}
		}
		return value;
	}

	private Object getValue(JSONObject jsonObject, String valueName) {
		Object o = null;
		try {
			// An explicit JSON null gives null, as a missing key does.
			o = jsonObject.isNull(valueName) ? null : jsonObject.get(valueName);
		} catch (JSONException e) {

		}
		// A missing key makes get throw, and the swallowed exception leaves null.
		return o;
	}

}
