/*
 * Wraps an Activity to pass data between screens, pick transition animations and change the
 * window. A string travels under the fixed extra key in DATA: startActivityWithData writes it, and
 * checkData in the started Activity reads it back. The pt methods call overridePendingTransition,
 * so call them right after starting or finishing an Activity. The second constructor applies
 * window changes at once, so it must run before the Activity sets its content view.
 */
package myandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.miriria.R;

/**
 * Activity封装类
 * 
 */
public class ActivityAssistant {
	/**
	 * Extra key shared by startActivityWithData and checkData; both sides must use it for the
	 * string to be found.
	 */
	private String DATA = "DATA";
	Activity activity;

	public ActivityAssistant(Activity activity) {
		this.activity = activity;
	}

	public ActivityAssistant(Activity activity, boolean hideTitle,
			boolean hideStatusBar) {
		this.activity = activity;
		if (hideTitle) {
			hideTitleBar();
		}
		if (hideStatusBar) {
			hideStatusBar();
		}
	}

	/**
	 * 检查Bundle传值并处理
	 * 
	 * @param bundleReciver
	 *            接收处理Bundle数据的监听
	 */
	public void checkBundle(BundleReciver bundleReciver) {
		// getExtras returns null when the launching Intent carried no extras, and the listener is
		// skipped then.
		Bundle bundle = activity.getIntent().getExtras();
		if (bundle != null && bundleReciver != null) {
			bundleReciver.onBundleReceived(bundle);
		}
	}

	/**
	 * 检查String传值并处理
	 * 
	 * @param dataReciver
	 *            接收处理String数据的监听
	 */
	public void checkData(DataReciver dataReciver) {
		Bundle bundle = activity.getIntent().getExtras();
		// The key check skips the listener when extras exist but none was put under DATA; a null
		// value put under DATA still reaches the listener as null.
		if (bundle != null && dataReciver != null
				&& bundle.containsKey(DATA)) {
			dataReciver.onDataReceived(bundle.getString(DATA));
		}

	}

	/**
	 * 启动Activity
	 * 
	 * @param cls
	 *            Activity类
	 * 
	 */
	public void startActivity(Class<? extends Activity> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * 传字符串启动Activity
	 * 
	 * @param cls
	 *            Activity类
	 * @param strData
	 *            传递的字符串
	 */
	public void startActivityWithData(Class<? extends Activity> cls,
			String strData) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(DATA, strData);
		activity.startActivity(intent);
	}

	/**
	 * 无过渡动画
	 */
	public void ptNone() {
		// Zero for both resources means no animation for either the entering or the leaving
		// Activity.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * 从右向左的平移动画
	 */
	public void ptRightToLeft() {
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	/**
	 * 从左向右的平移动画
	 */
	public void ptLeftToRight() {
		activity.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	/**
	 * 从上到下
	 */
	public void ptTopToBottom() {
		activity.overridePendingTransition(R.anim.slide_in_top,
				R.anim.slide_out_bottom);
	}

	/**
	 * 从下到上
	 */
	public void ptBottomToTop() {
		activity.overridePendingTransition(R.anim.slide_in_bottom,
				R.anim.slide_out_top);
	}

	/**
	 * 飞入飞出
	 */
	public void ptT() {
		activity.overridePendingTransition(R.anim.t_in, R.anim.t_out);
	}

	/**
	 * 放大缩小
	 */
	public void ptZoom() {
		activity.overridePendingTransition(R.anim.zoom_in,
				R.anim.zoom_out);
	}

	/**
	 * 淡入淡出
	 */
	public void ptFading() {
		activity.overridePendingTransition(R.anim.fade_in,
				R.anim.fade_out);
	}

	/**
	 * 隐藏标题栏
	 */
	public void hideTitleBar() {
		// requestWindowFeature only works before content is added, which is why the constructor
		// offers it.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 隐藏状态栏
	 */
	public void hideStatusBar() {
		// Passing FLAG_FULLSCREEN as both value and mask turns it on without touching other window
		// flags.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 默认隐藏键盘
	 */
	public void hideKeyBoard() {
		// Keeps the soft keyboard hidden whenever this window gets input focus.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * 传递Bundle的监听
	 */
	public interface BundleReciver {
		/**
		 * checkBundle calls this only with a non-null Bundle.
		 */
		void onBundleReceived(Bundle bundle);
	}

	/**
	 * 传递字符串的监听
	 */
	public interface DataReciver {
		/**
		 * checkData calls this with the string under DATA, which may be null.
		 */
		void onDataReceived(String data);
	}
}
