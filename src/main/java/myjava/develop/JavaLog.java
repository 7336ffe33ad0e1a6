/*
 * Static switch-controlled logger. It is off by default. When on, i prints "className:info" to
 * standard output and e prints it to standard error.
 */
package myjava.develop;

public class JavaLog {

    private static boolean log = false;

    public static void setLog(boolean log) {
        JavaLog.log = log;
    }

    public static void i(Class<?> c, Object info) {
        if (log) System.out.println(c.getName() + ":" + info);
    }

    public static void e(Class<?> c, Object info) {
        if (log) System.err.println(c.getName() + ":" + info);
    }
}
