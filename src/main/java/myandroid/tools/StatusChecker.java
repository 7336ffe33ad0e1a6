package myandroid.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Wraps a Context and asks ConnectivityManager whether an active network exists and reports itself
 * available.
 */
public class StatusChecker {
	Context context;

	public StatusChecker(Context context) {
		this.context = context;
	}

	// 检查网络状态
	public boolean checkNetStatus() {
		boolean netStatus = true;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networInfo = cm.getActiveNetworkInfo();
		// A null active network means no connection at all. Both that case and an unavailable
		// network return false, and any other case returns true.
		if (networInfo == null || (!networInfo.isAvailable())) {
			return false;
		} else {
			return netStatus;
		}
	}
}
