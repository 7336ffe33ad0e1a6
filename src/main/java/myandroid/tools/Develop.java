package myandroid.tools;

import android.util.Log;

/**
 * Android twin of JavaLog. The tag is the caller itself (usually this); logging is on until
 * setLog(false) is called. Never throws, and a null message is logged as "null".
 */
public class Develop {

	private static boolean log = true;

	public static void setLog(boolean log) {
		Develop.log = log;
	}

	public static void e(Object tag, Object msg) {
		if (log) Log.e(tagOf(tag), String.valueOf(msg));
	}

	public static void i(Object tag, Object msg) {
		if (log) Log.i(tagOf(tag), String.valueOf(msg));
	}

	public static void v(Object tag, Object msg) {
		if (log) Log.v(tagOf(tag), String.valueOf(msg));
	}

	/**
	 * One line of heap figures in KB, e.g. "max:262144KB total:8192KB free:2048KB native:4096KB".
	 */
	public static String getMemoryInfo() {
		Runtime r = Runtime.getRuntime();
		return "max:" + r.maxMemory() / 1024 + "KB total:" + r.totalMemory() / 1024 + "KB free:"
				+ r.freeMemory() / 1024 + "KB native:" + android.os.Debug.getNativeHeapAllocatedSize() / 1024 + "KB";
	}

	/**
	 * A String or Class is used as given; an anonymous class has no simple name, so its full name is used.
	 */
	static String tagOf(Object tag) {
		if (tag == null) return "null";
		if (tag instanceof String) return (String) tag;
		Class<?> c = tag instanceof Class ? (Class<?>) tag : tag.getClass();
		return c.getSimpleName().length() > 0 ? c.getSimpleName() : c.getName();
	}
}
