/*
 * Negative status codes sent in ticks; FINISHED also clears a task's execute flag.
 */
package myandroid.async;

public class AsyncStatus {
	public static final int PENDING = -1;
	public static final int RUNNING = -2;
	public static final int FINISHED = -3;
}
