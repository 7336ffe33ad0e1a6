/*
 * Receives status and data from a running task; AsyncExecutor implements it.
 */
package myandroid.async;

interface AsyncTicker<R> {
	void onTick(int status, R data);
}
