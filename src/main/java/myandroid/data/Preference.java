package myandroid.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private SharedPreferences of the given name. Subclasses write through the one
 * editor e and commit each write themselves.
 */
public class Preference {

	protected SharedPreferences sp;
	protected SharedPreferences.Editor e;

	public Preference(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		e = sp.edit();
	}

	protected String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	protected boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	protected float getFloat(String key, float defValue) {
		return sp.getFloat(key, defValue);
	}
}
