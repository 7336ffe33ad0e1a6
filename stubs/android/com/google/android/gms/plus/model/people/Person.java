package com.google.android.gms.plus.model.people;

/**
 * Stand-in for Google Play services' signed-in person (Google sign-in): only its id.
 */
public class Person {
	private final String id;

	public Person(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
