package myandroid.async;

/**
 * What a task was asked to do, handed back with each result. Carries only an id.
 */
public class AsyncRequest {
	int id;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
