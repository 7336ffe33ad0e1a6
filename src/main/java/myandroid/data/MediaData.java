package myandroid.data;

/**
 * One media item: a file path or a URL (file, http, rtsp). The target may be null.
 */
public class MediaData {

	String target;

	public MediaData() {
	}

	public MediaData(String target) {
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
