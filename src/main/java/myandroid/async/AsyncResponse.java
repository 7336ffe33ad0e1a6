package myandroid.async;

/**
 * One tick of a task: its status (an AsyncStatus value) and the data sent with it.
 */
public class AsyncResponse<R> {
	int status;
	R result;

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setResult(R result) {
		this.result = result;
	}

	public R getResult() {
		return result;
	}
}
