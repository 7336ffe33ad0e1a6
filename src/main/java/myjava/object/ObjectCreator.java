/*
 * Creates an instance of a class by reflection and fills its fields from name/value pairs given to
 * putValue. The constructor collects the field list once, including inherited fields. create()
 * builds a new instance through the no-arg constructor. It then looks up each field's value by
 * name, converts it to the field's type and sets it. Finally it clears the pairs, so values must
 * be put again before the next create.
 */
package myjava.object;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import myjava.develop.JavaLog;

public class ObjectCreator<O> {

    /**
     * The latest created instance, which setValue writes into.
     */
    O o;

    ArrayList<Field> fields = new ArrayList<>();
    /**
     * Pending values keyed by field name. They survive a failed instance creation, because create
     * returns before clearing them.
     */
    HashMap<String, Object> keyValue = new HashMap<>();

    Class<O> oClass;

    public ObjectCreator(Class<O> oClass) {
        this.oClass = oClass;
        fields = listFields(oClass);
    }

    public ArrayList<Field> listFields() {
        return fields;
    }

    /**
     * Wrapper types such as Integer are not primitive, so they are listed among the object fields
     * instead.
     */
    public ArrayList<Field> listPrimitiveFields() {
        ArrayList<Field> primiteField = new ArrayList<>();
        for (Field f : fields) {
            if (f.getType().isPrimitive()) primiteField.add(f);
        }
        return primiteField;
    }

    public ArrayList<Field> listObjectFields() {
        ArrayList<Field> objectField = new ArrayList<>();
        for (Field f : fields) {
            if (!f.getType().isPrimitive()) objectField.add(f);
        }
        return objectField;
    }

    /**
     * The class's own fields come first, then those of each superclass. A name declared at two
     * levels appears twice, and create gives both fields the same value.
     */
    private ArrayList<Field> listFields(Class<?> c) {
        ArrayList<Field> fields = new ArrayList<>();
        fields.addAll(Arrays.asList(c.getDeclaredFields()));
        Class<?> superClass = c.getSuperclass();
        if (superClass != null) {
            fields.addAll(listFields(superClass));
        }
        return fields;
    }

    private O newInstance() {
        O o = null;
        try {
            // Needs an accessible no-arg constructor. Any failure is printed and yields null.
            o = oClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    public O create() {
        if (oClass == null) return null;

//        1. create object.
        o = newInstance();

//        2. find and set field value.
        if (o == null) return null;
        for (Field f : fields) {
            Object value = findValue(f);
            setValue(f, value);
        }

        // Runs only after a successful creation.
        keyValue.clear();

        return o;
    }

    public void putValue(String key, Object value) {
        keyValue.put(key, value);
    }

    /**
     * set the field on the created object, converted to the field's type
     */
    private void setValue(Field f, Object value) {
        // A missing value arrives here as null. That sets a reference field to null, overwriting
        // any initializer value.
        if (f == null || o == null) return;
        try {
            f.setAccessible(true);
            // Setting null or an unconvertible value on a primitive field throws
            // IllegalArgumentException. That is caught below and leaves the field at its current
            // value.
            f.set(o, parseValue(f.getType(), value));
        } catch (IllegalArgumentException e) {
            JavaLog.i(ObjectCreator.class, oClass.getName() + ".(" + f.getType().getName() + ")" + f.getName() + ":null");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * A value already of exactly classType is returned unchanged. A boxed value never equals a
     * primitive type's class, so an Integer bound for an int field still goes through parsing.
     * Numbers are parsed as double and then narrowed, so "3.9" becomes 3 for an int and "1e3"
     * becomes 1000. For booleans, anything but "true" in any case becomes false. For char, the
     * first character is used, and an empty string fails.
     */
    private Object parseValue(Class<?> classType, Object value) {
        if (value == null) return null;

        String valueString = String.valueOf(value);
        try {
            if (classType != value.getClass()) {
                if (classType == Integer.class || classType == int.class) {
                    value = (int) Double.parseDouble(valueString);
                } else if (classType == Short.class || classType == short.class) {
                    value = (short) Double.parseDouble(valueString);
                } else if (classType == Long.class || classType == long.class) {
                    value = (long) Double.parseDouble(valueString);
                } else if (classType == Float.class || classType == float.class) {
                    value = (float) Double.parseDouble(valueString);
                } else if (classType == Double.class || classType == double.class) {
                    value = Double.parseDouble(valueString);
                } else if (classType == Boolean.class || classType == boolean.class) {
                    value = Boolean.parseBoolean(valueString);
                } else if (classType == char.class) {
                    value = valueString.charAt(0);
                } else if (classType == String.class) {
                    value = valueString;
                } else {
                    // Other types are only cast. A type mismatch yields null.
                    value = classType.cast(value);
                }
            }
        } catch (Exception e) {
            // The failure is logged only when JavaLog output is on. The null returned next is then
            // set on the field.
            JavaLog.i(ObjectCreator.class, "parseValue:" + value.getClass().getSimpleName() + ">" + classType.getSimpleName() + ":fail");
            value = null;
        }
        return value;
    }

    /**
     * Does a linear, case-sensitive search. A key stored with a null value returns null just like
     * a missing key, but without the log line.
     */
    private Object findValue(Field f) {
        Object o = null;
        for (String key : keyValue.keySet()) {
            if (key == null) continue;
            if (key.equals(f.getName())) {
                o = keyValue.get(key);
                return o;
            }
        }
        JavaLog.i(ObjectCreator.class, f.getName() + " field not found");
        return o;
    }

    /**
     * Checks the collected list, so inherited field names count too.
     */
    public boolean hasField(String key) {
        for (Field f : fields) {
            if (f.getName().equals(key)) {
                return true;
            }
        }
        return false;
    }
}
