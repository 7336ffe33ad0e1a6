package myjava.parser;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import myandroid.tools.Develop;

import myjava.object.ObjectCreator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser<O> extends StringParser<O> {

	Class<O> oClass;

	public XmlParser(Class<O> oClass) {
		this.oClass = oClass;
	}

	@Override
	public O toObject(String objectString) {
		return toObject(objectString, oClass);
	}

	@Override
	public ArrayList<O> toObjectArray(String arrayString) {
		return toObjectArray(arrayString, oClass);
	}

	/**
	 * Each field receives the inner markup of its matching tag; list fields and other object
	 * fields parse that markup again. An object field without a tag, or with an empty one, is null.
	 */
	private <C> C toObject(String objectString, Class<C> cClass) {
		ObjectCreator<C> cCreator = new ObjectCreator<>(cClass);
		for (Field f : cCreator.listFields()) {
			Class<?> type = f.getType();
			String fName = f.getName();
			if (isValue(type))
				cCreator.putValue(fName, findSimilarValue(f, objectString));
			else if ((type == List.class) || (type == ArrayList.class))
				cCreator.putValue(fName, toObjectArray(findSimilarValue(f, objectString), getGenericType(f)));
			else {
				String value = findSimilarValue(f, objectString);
				cCreator.putValue(fName, value.isEmpty() ? null : toObject(value, type));
			}
		}
		return cCreator.create();
	}

	/**
	 * Collects each element whose tag matches the class simple name after toLower, e.g. class Item
	 * and <item>; the rebuilt inner markup of each becomes one object.
	 */
	private <C> ArrayList<C> toObjectArray(String arrayString, Class<C> cClass) {
		ArrayList<C> arrayList = new ArrayList<>();
		XmlPullParser parser = Xml.newPullParser();
		try {
			// getBytes uses the default charset; a null encoding lets the parser detect one.
			parser.setInput(new ByteArrayInputStream(arrayString.getBytes()), null);
		} catch (XmlPullParserException e1) {

			e1.printStackTrace();
		}
		boolean find = false;
		String value = null;
		
		String cName=toLower(cClass.getSimpleName());
		Develop.e(this, cClass.getSimpleName());
		try {
			int eventType;
			while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (toLower(parser.getName()).equals(cName)) {
						value = "";
						find = true;
						Develop.e(this, "find");
					} else if (find) {
						// Inner tags are rebuilt without their attributes, and text is escaped again.
						value += "<" + parser.getName() + ">";
					}
					break;
				case XmlPullParser.END_TAG:
					if (toLower(parser.getName()).equals(cName)) {
						arrayList.add(toObject(value, cClass));
						find = false;

					} else if (find) {
						value += "</" + parser.getName() + ">";
					}
					break;
				case XmlPullParser.TEXT:
					if (find) {
						value += TextUtils.htmlEncode(parser.getText());
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arrayList;

	}

	// Returns the inner markup of the first tag named like the field (same name variants as the JSON parser)
	private String findSimilarValue(Field f, String objectString) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new ByteArrayInputStream(objectString.getBytes()), null);
		} catch (XmlPullParserException e1) {

			e1.printStackTrace();
		}
		boolean valueFind = false;
		boolean valueFound = false;
		int level = 0;
		String fieldName = f.getName();
		String fieldName1 = toLower(fieldName);
		String fieldName2 = fieldName.substring(1);
		String fieldName3 = fieldName1.substring(1);

		ArrayList<String> fNames = new ArrayList<String>(Arrays.asList(fieldName, fieldName1, fieldName2, fieldName3));
		String value = "";
		try {
			int eventType;
			// Stops once the first matched tag closes, so later matches are ignored.
			while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT && !valueFound) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Tag names are compared exactly against the four name variants; the tag
					// itself is not lower-cased. Only top-level tags match, not those of nested objects.
					if (fNames.contains(parser.getName()) && level == 0) {
						valueFind = true;
						
					} else if (valueFind) {
						value += "<" + parser.getName() + ">";
					}
					level++;
					break;
				case XmlPullParser.END_TAG:
					level--;
					if (fNames.contains(parser.getName()) && level == 0) {
						valueFound=true;
						
					}
					 else if (valueFind) {
						value += "</" + parser.getName() + ">";
					}
					break;
				case XmlPullParser.TEXT:
					// Text inside nested tags stays markup, so it is escaped again.
					if (valueFind) {
						value += (level > 1) ? TextUtils.htmlEncode(parser.getText()) : parser.getText();
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With no matching tag the result is an empty string rather than null.
		return value;
	}
}
