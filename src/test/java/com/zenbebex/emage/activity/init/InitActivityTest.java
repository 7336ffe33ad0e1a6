/*
 * Launches the start screen twice, first with no stored member and Bluetooth off, then with a
 * member id and Bluetooth on. Each launch checks which screen it forwards to and whether the
 * beacon service starts.
 */
package com.zenbebex.emage.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.signin.SigninActivity;
import com.zenbebex.emage.service.BeaconService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start: the launcher opens sign-in without a stored member, the main screen with one, and watches beacons when Bluetooth is on. */
public class InitActivityTest extends AppTest {
	@Test
	public void startOpensSigninOrMain() {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		// The start screen finishes itself once it has forwarded to the next screen.
		assertTrue(init.isFinishing());
		System.out.println("opened " + next(init, SigninActivity.class).getClass().getSimpleName());
		assertNull(shadowOf(init).getNextStartedService()); // Bluetooth off

		// A stored member id sends the next launch to the main screen.
		A.cache.setMemberId("M0001");
		// The shadow adapter reports Bluetooth as on, which makes the launch start BeaconService.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		init = Robolectric.buildActivity(InitActivity.class).setup().get();
		MainActivity main = next(init, MainActivity.class);
		System.out.println("opened " + main.getClass().getSimpleName());
		assertEquals(BeaconService.class.getName(), shadowOf(init).getNextStartedService().getComponent().getClassName());
	}
}
