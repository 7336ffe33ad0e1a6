package myandroid.tools;

/**
 * Holds a single public string constant naming an app package.
 */
public class Package {
	public static final String GOOGLEPLAY = "com.android.vending";
}
