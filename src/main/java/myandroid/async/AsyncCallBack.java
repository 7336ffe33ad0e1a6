/*
 * Callback given a task's request plus the status and result of each tick.
 */
package myandroid.async;

public interface AsyncCallBack<R> {
	public void onResult(AsyncRequest asyncRequest, AsyncResponse<R> asyncResponse);
}
