/*
 * Launch screen that routes the user and then closes itself. It starts BeaconService when
 * Bluetooth is already on and begins GCM registration on a background thread. It then opens
 * SigninActivity when no member id is cached, or MainActivity otherwise. Because finish() runs at
 * the end of onCreate, the screen never stays on the back stack.
 */
package com.zenbebex.emage.activity.init;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenbebex.emage.A;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.signin.SigninActivity;
import com.zenbebex.emage.service.BeaconService;
import com.zenbebex.shuttle.R;

import java.io.IOException;

public class InitActivity extends Activity {
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Assigned in onCreate before getGcmId starts its thread, which reads it.
	 */
	GoogleCloudMessaging gcm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Beacons are watched from launch when Bluetooth is already on, as BlueToothReceiver does on
		// a change.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && adapter.isEnabled())
			startService(new Intent(this, BeaconService.class));
		gcm =GoogleCloudMessaging.getInstance(this);
		// The GCM register call does network I/O, so it runs on its own thread and does not block
		// onCreate.
		getGcmId();
		if (A.cache.getMemberId() == null) {
			startActivity(new Intent(this, SigninActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		// 進去的動畫
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// Finishing here means pressing back on the next screen leaves the app instead of
		// returning to this screen.
		finish();
	}

	private void getGcmId() {
		new Thread() {
			public void run() {
				try {
					gcm.register(SENDER_ID);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}.start();

	}
	

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
}
