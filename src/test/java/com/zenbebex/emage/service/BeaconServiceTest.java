/*
 * Tests the beacon scan service. Bluetooth state broadcasts start and stop it, and hand-built
 * iBeacon advertisements reach it through the shadow adapter's scan callback. A beacon in range
 * posts a beacon message to the server and pops up a dialog. Each scan test calls start first,
 * which signs in, lists MainActivity as the top task and builds the service from its start intent.
 * see then feeds advertisements, and nextRound advances the main looper by five seconds to close a
 * round. Message counts taken before a step are compared with counts after it.
 */
package com.zenbebex.emage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.init.InitActivity;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.productdetail.ProductDetailActivity;
import com.zenbebex.emage.beacon.BeaconDialog;
import com.zenbebex.emage.fragment.message.MessageData;
import com.zenbebex.emage.fragment.message.MessageListApiData;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;

/** Bluetooth starts and stops BeaconService, which scans for the server's beacons and pops up their product. */
public class BeaconServiceTest extends AppTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Advertisements reach the service only through this shadow's registered scan callbacks, and
	 * setEnabled changes the state it reports.
	 */
	ShadowBluetoothAdapter bt = shadowOf(BluetoothAdapter.getDefaultAdapter());

	/**
	 * Sets the adapter state and broadcasts the matching state change. It then idles so the
	 * receiver has run before the caller checks started or stopped services.
	 */
	void bluetooth(boolean on) {
		bt.setEnabled(on);
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE,
				on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
		waitUntil(() -> true);
	}

	@Test
	public void bluetoothStartsAndStopsService() {
		// Each broadcast leaves a BeaconService intent on the shadow's queue of started or stopped
		// services.
		bluetooth(true);
		assertEquals(BeaconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		bluetooth(false);
		assertEquals(BeaconService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	/** Signs in with the app in front, then starts the service as Bluetooth turning on does. */
	ServiceController<BeaconService> start() {
		A.cache.setMemberId("U0001");
		MainActivity ma = next(Robolectric.buildActivity(InitActivity.class).setup().get(), MainActivity.class);
		// Listing MainActivity as the top activity of a running task is what puts the app in
		// front.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = ma.getComponentName();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
		bluetooth(true);
		// Builds the service from the exact intent the Bluetooth receiver started. Creating it
		// registers the scan callback that see uses.
		return Robolectric.buildService(BeaconService.class, shadowOf(app).getNextStartedService()).create();
	}

	/** An iBeacon advertisement of the seed's uuid, received at rssi (its tx power is -59: -59 is near, -80 far). */
	void see(int minor, int rssi) {
		UUID uuid = UUID.fromString("e2c56db5-dffb-48d2-b060-d0f5a71096e0");
		// After the fixed header bytes come the uuid's 16 bytes, major 1, the given minor and a tx
		// power of -59. The rest of the 62 bytes stays zero.
		ByteBuffer ad = ByteBuffer.allocate(62).put(new byte[] { 2, 1, 6, 26, (byte) 0xff, 0x4c, 0, 2, 0x15 })
				.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
				.putShort((short) 1).putShort((short) minor).put((byte) -59);
		// A fixed device address and the given rssi go straight to the callback the service
		// registered.
		bt.getSingleLeScanCallback().onLeScan(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
				rssi, ad.array());
		waitUntil(() -> true);
	}

	/** Ends the scan round; the service fetches the beacon list and starts the next round. */
	void nextRound() {
		// Five seconds of main-looper time end the round, which must leave no scan callback. The
		// wait then sees the next round register one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(bt.getLeScanCallbacks().isEmpty());
		waitUntil(() -> !bt.getLeScanCallbacks().isEmpty());
	}

	/** The member's beacon messages (type 2) for a product. */
	static int beaconMessages(String product) {
		// Only type 2 messages about the given product count, and at most 100 messages are read.
		int n = 0;
		for (MessageData m : new MessageListApiData(reply(r -> Api.getMessageList(0, 100, r))).getMessageList())
			if (m.getType() == 2 && product.equals(m.getProduct()))
				n++;
		return n;
	}

	@Test
	public void scanAnnouncesBeaconInRangeOnceUntilReplaced() {
		ServiceController<BeaconService> service = start();
		// Taking counts before scanning lets the checks see only the messages this test adds.
		int p1 = beaconMessages("P0001"), p4 = beaconMessages("P0004");
		// Minor 2 received at its tx power is near, so it yields one P0001 message.
		see(2, -59);
		waitUntil(() -> beaconMessages("P0001") == p1 + 1);
		nextRound();
		// After the round, the cached beacon list holds the entry built from 1, 3 and the uuid.
		assertTrue(A.cache.getBeaconList().contains("1_3_e2c56db5-dffb-48d2-b060-d0f5a71096e0"));
		see(2, -59); // the same beacon again
		see(3, -80); // beyond 1_3's listed distance
		nextRound();
		// Neither sighting adds a message: minor 2 was already announced, and minor 3 at -80 is
		// out of range.
		assertEquals(p1 + 1, beaconMessages("P0001"));
		assertEquals(p4, beaconMessages("P0004"));
		// Seen near, minor 3 posts P0004. Minor 2 then counts again, because another beacon has
		// replaced it as the last one announced.
		see(3, -59);
		waitUntil(() -> beaconMessages("P0004") == p4 + 1);
		see(2, -59);
		waitUntil(() -> beaconMessages("P0001") == p1 + 2);
		service.destroy();
	}

	@Test
	public void popupOpensProductUnlessOnScreen() {
		ServiceController<BeaconService> service = start();
		int p1 = beaconMessages("P0001");
		see(2, -59);
		// The latest dialog must be a BeaconDialog and must be showing, not merely created.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BeaconDialog && ShadowDialog.getLatestDialog().isShowing());
		BeaconDialog popup = (BeaconDialog) ShadowDialog.getLatestDialog();
		assertNotNull(find(popup.getWindow().getDecorView(), TextView.class,
				v -> "頭層牛皮手工縫製，容量大，通勤出遊都好搭。".contentEquals(v.getText())));
		// One sighting gives both the popup with the product's description and one server message.
		waitUntil(() -> beaconMessages("P0001") == p1 + 1);

		// The positive button closes the popup and starts ProductDetailActivity, which is built
		// here from the captured intent and shows the product's name.
		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !popup.isShowing());
		Intent go = shadowOf(app).getNextStartedActivity();
		ActivityController<ProductDetailActivity> product = Robolectric.buildActivity(ProductDetailActivity.class, go).setup();
		assertNotNull(find(product.get().getWindow().getDecorView(), TextView.class, v -> "經典皮革托特包".contentEquals(v.getText())));

		// After a new round, minor 3 brings the same dialog back with its own product. Minor 2 is
		// then skipped because P0001 is on screen, so the count stays where it was.
		nextRound();
		see(3, -59); // another beacon's product pops up
		waitUntil(() -> popup.isShowing());
		see(2, -59); // the first beacon again, but its product is on screen
		nextRound();
		assertEquals(p1 + 1, beaconMessages("P0001"));
		// The product screen is destroyed along with the service, so neither is left running.
		product.destroy();
		service.destroy();
	}

	/** With the app away (no task of its own, its process cached), the popup shows the shop's notice only. */
	@Test
	public void popupInBackgroundShowsShopNotice() {
		ServiceController<BeaconService> service = start();
		// An empty task list and the app's own process reported as cached together put the app in
		// the background.
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(List.of());
		ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
				Process.myPid(), new String[] { app.getPackageName() });
		away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(am).setProcesses(List.of(away));
		// The same near beacon now pops up the shop's notice text instead of the product.
		see(2, -59);
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BeaconDialog && ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class,
				v -> "您收到來自《皮革工坊》的一則訊息".contentEquals(v.getText())));
		service.destroy();
	}

	/** A service destroyed while its next round waits starts no scan afterwards. */
	@Test
	public void destroyedServiceScansNoMore() {
		ServiceController<BeaconService> service = start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the round ends; the next starts a second later
		service.destroy();
		// Two seconds of real time cover the one-second gap, with the looper idled throughout, and
		// no scan callback may have been registered.
		long end = System.currentTimeMillis() + 2000;
		waitUntil(() -> System.currentTimeMillis() > end);
		assertTrue(bt.getLeScanCallbacks().isEmpty());
	}
}
