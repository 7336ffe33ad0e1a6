/*
 * Contract for turning a string into one object of type O or into a list of them.
 */
package myjava.parser;

import java.util.ArrayList;

public interface ToObject<O> {
	O toObject(String objectString);
	ArrayList<O> toObjectArray(String arrayString);
}
