/*
 * Base for a background job: run does the work and calls tick to report status and data. tick
 * needs asyncTicker set, which AsyncExecutor.execute does before queueing the task.
 */
package myandroid.async;

public abstract class AsyncTask<R> implements Runnable {
	int id;
	AsyncRequest asyncRequest;
	boolean execute = false;
	AsyncTicker<R> asyncTicker;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setAsyncRequest(AsyncRequest asyncRequest) {
		this.asyncRequest = asyncRequest;
	}

	public AsyncRequest getAsyncRequest() {
		return asyncRequest;
	}

	public boolean isExecute() {
		return this.execute;
	}

	protected void tick(int status, R data) {
		asyncTicker.onTick(status, data);
	}

	public abstract void run();

}
