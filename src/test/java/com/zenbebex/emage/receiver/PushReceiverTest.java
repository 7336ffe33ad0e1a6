/*
 * Tests push handling. Starting InitActivity for a signed-in member posts the push id to the
 * server. A "msg" push broadcast becomes a notification, and tapping it opens either the news page
 * or the app. push broadcasts the receive intent to the app's own package and category, lets it
 * run, and reads notification id 0. That means each call returns the notification last posted
 * under that id.
 */
package com.zenbebex.emage.receiver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.init.InitActivity;
import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push registration at start and "msg" pushes shown as notifications. */
public class PushReceiverTest extends AppTest {
	@Test
	public void startRegistersPushIdWithServer() {
		List<String> forms = new CopyOnWriteArrayList<>();
		// A handler on the shared stub server records the raw form body for this path. The list is
		// thread-safe because the server answers requests off the test thread.
		server.createContext("/api/registerGcmId", x -> { // records what the app sends
			forms.add(new String(x.getRequestBody().readAllBytes(), UTF_8));
			byte[] ok = "{\"success\":true,\"message\":\"\"}".getBytes(UTF_8);
			x.sendResponseHeaders(200, ok.length);
			x.getResponseBody().write(ok);
			x.close();
		});
		A.cache.setMemberId("U0001");
		// Setting up InitActivity with a member id set is what triggers the registration request.
		Robolectric.buildActivity(InitActivity.class).setup();
		waitUntil(() -> !forms.isEmpty());
		assertNotNull(A.cache.getGcmId());
		// The form must carry the id the app stored and the member code set above, in that order.
		assertEquals("gcm_id=" + A.cache.getGcmId() + "&member_code=U0001", forms.get(0));
		// Removes the recording handler from the shared server.
		server.removeContext("/api/registerGcmId");
	}

	@Test
	public void msgPushOpensNewsOrApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Takes the first news item from the server's list as JSON and passes it whole as the
		// push's news extra.
		JSONObject news = new JSONObject(reply(r -> Api.getNewsList(0, 1, r))).getJSONArray("news_list").getJSONObject(0);
		Notification n = push(app, "母親節", "滿千送百", news.toString());
		assertEquals("母親節", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("滿千送百", n.extras.getString(Notification.EXTRA_TEXT));
		// Sending the content intent starts an activity. The shadow captures that intent, and the
		// detail screen is built from it and must show the news subject.
		n.contentIntent.send();
		Intent tapped = shadowOf(app).getNextStartedActivity();
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, tapped).setup().get();
		assertNotNull(find(detail.getWindow().getDecorView(), TextView.class,
				v -> news.optString("subject").contentEquals(v.getText())));

		// With an empty news extra, the tap opens InitActivity instead.
		push(app, "新品", "上架", "").contentIntent.send();
		assertEquals(InitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	static Notification push(Application app, String subject, String content, String news) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra("type", "msg").putExtra("msg_subject", subject)
				.putExtra("msg_content", content).putExtra("news", news));
		// waitUntil with a condition that is already true still idles the main looper, so the
		// receiver has posted its notification before it is read.
		waitUntil(() -> true);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(0);
	}
}
