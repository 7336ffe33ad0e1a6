package com.zenbebex.emage;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenbebex.emage.activity.main.MenuAdapter;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * Runs the app under Robolectric against the replacement server on this machine (api_url), which each test class
 * starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start(8080);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/** Idles the main looper until the condition holds, while replies arrive from the server on the pool threads. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Follows the activity that {@code from} started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
			fail("expected " + type.getSimpleName() + " but got " + intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The first view under {@code root} (depth first) that matches. */
	@SuppressWarnings("unchecked")
	public static <V extends View> V find(View root, Class<V> type, Predicate<V> match) {
		if (type.isInstance(root) && match.test((V) root))
			return (V) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				V v = find(((ViewGroup) root).getChildAt(i), type, match);
				if (v != null)
					return v;
			}
		return null;
	}

	/** Makes one Api call and returns the reply body its callback got, which must come on the main thread. */
	public static String reply(Consumer<AsyncHttpCallBack> call) {
		String[] body = new String[2];
		call.accept(r -> {
			assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
			body[0] = r.getResponse();
			body[1] = "done";
		});
		waitUntil(() -> body[1] != null);
		return body[0];
	}

	/** MainActivity's side menu list. */
	public static ListView menuList(Activity main) {
		return find(main.getWindow().getDecorView(), ListView.class,
				l -> l.getAdapter() instanceof HeaderViewListAdapter h && h.getWrappedAdapter() instanceof MenuAdapter);
	}

	/** Opens MainActivity's side menu with the banner's menu button and taps a row (2 news, 4 member...). */
	public static void menu(Activity main, int row) {
		find(main.getWindow().getDecorView(), ImageView.class, View::hasOnClickListeners).performClick();
		tap(menuList(main), row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls the list's row at {@code position} into view and taps it. */
	public static void tap(AbsListView list, int position) {
		list.setSelection(position);
		waitUntil(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
	}

	/** Moves the list to its last row, then flings it there and lets it come to rest. */
	public static void scrollToEnd(AbsListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.fling(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Whether a TextView under {@code root} shows exactly this text. */
	public static boolean shows(View root, String text) {
		return find(root, TextView.class, t -> t.getText().toString().equals(text)) != null;
	}

	/** The text a spinner shows for its selection, once laid out; its TextView must be wide enough to show it. */
	public static String shownText(Spinner spinner) {
		shadowOf(Looper.getMainLooper()).idle();
		TextView t = (TextView) spinner.getSelectedView();
		String text = t.getText().toString();
		assertTrue(text + " does not fit",
				t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight() >= t.getPaint().measureText(text));
		return text;
	}
}
