/*
 * Scans for iBeacons in a loop and shows a dialog when a listed beacon comes within its configured
 * range. onCreate registers the listener and starts scanning, and beaconFound tracks the shown
 * beacon. At the end of each round, searchState drops a beacon that wasn't seen and schedules a
 * rescan. The rescan waits one second on a worker thread, then asks for the beacon list and scans
 * again when the response arrives.
 */
package com.zenbebex.emage.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.easibeacon.protocol.IBeacon;
import com.easibeacon.protocol.IBeaconListener;
import com.easibeacon.protocol.IBeaconProtocol;
import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.emage.beacon.BeaconDialog;
import com.zenbebex.emage.beacon.BeaconListApiData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeaconService extends Service implements IBeaconListener {
	BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

	/**
	 * Static, so it is shared by all instances; onCreate assigns it.
	 */
	private static IBeaconProtocol _ibp;

	/**
	 * Beacon whose dialog was last requested; null means none is shown.
	 */
	IBeacon lastBeacon;

	BeaconDialog beaconDialog;

	/**
	 * Beacons reported in the current round; searchState checks this list and then clears it.
	 */
	List<IBeacon> scanedBeaconList = new ArrayList<IBeacon>();

	final int WHAT_HIDE_BEACON = -1;
	final int WHAT_SHOW_BEACON = -2;
	final int WHAT_SCAN_BEACON = -3;

	/**
	 * Written on the sleeper thread, hence volatile. While true, new rescan requests are ignored.
	 */
	volatile boolean isWait = false;

	boolean isDestroyed = false;

	/**
	 * Built without a Looper argument, so messages run on the thread that created the service, not
	 * on the sleeper thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_HIDE_BEACON:
				break;
			case WHAT_SHOW_BEACON:
				String uuid = msg.obj.toString();
				// The dialog is shown only when a member id is cached.
				if (A.cache.getMemberId() != null)
					beaconDialog.show(uuid);
				break;
			case WHAT_SCAN_BEACON:
				// Scanning restarts only in this callback, so the loop goes on only after the
				// request responds.
				Api.getBeaconList(new AsyncHttpCallBack() {
					@Override
					public void onResponse(AsyncHttpResponse response) {
						BeaconListApiData beaconListApiData = new BeaconListApiData(
								response.getResponse());
						scanBeacons();
					}
				});
				break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		_ibp = IBeaconProtocol.getInstance(this);
		_ibp.setListener(this);
		beaconDialog = new BeaconDialog(this);
		scanBeacons();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		_ibp.stopScan();
		// A rescan that is pending or under way does not start scanning again.
		isDestroyed = true;
		handler.removeCallbacksAndMessages(null);
		_ibp.setListener(null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void enterRegion(IBeacon ibeacon) {

	}

	@Override
	public void exitRegion(IBeacon ibeacon) {

	}

	@Override
	public void beaconFound(IBeacon iBeacon) {
		// Major 1 and minor 2 give "1_2_" followed by the dashed UUID, lowercased for the dialog.
		// A different beacon replaces lastBeacon only when it is in range, and the current one is
		// cleared only when it leaves range.
		scanedBeaconList.add(iBeacon);
		String beaconCode = iBeacon.getMajor() + "_" + iBeacon.getMinor() + "_"
				+ iBeacon.getUuidHexStringDashed();
		if (lastBeacon == null) {
			if (beaconInRange(iBeacon)) {
				lastBeacon = iBeacon;
				handler.obtainMessage(WHAT_SHOW_BEACON,
						beaconCode.toLowerCase()).sendToTarget();
			}
		} else if (lastBeacon.equals(iBeacon)) {
			if (!beaconInRange(iBeacon)) {
				lastBeacon = null;
				handler.sendEmptyMessage(WHAT_HIDE_BEACON);
			}
		} else {
			if (beaconInRange(iBeacon)) {
				lastBeacon = iBeacon;
				handler.obtainMessage(WHAT_SHOW_BEACON,
						beaconCode.toLowerCase()).sendToTarget();
			}
		}
	}

	boolean beaconInRange(IBeacon iBeacon) {
		String beaconCode = iBeacon.getMajor() + "_" + iBeacon.getMinor() + "_"
				+ iBeacon.getUuidHexStringDashed();
		int distance = getBeaconDistance(beaconCode);
		// With no matching entry the limit is 3, so proximity 3 passes and 4 fails.
		return iBeacon.getProximity() <= distance;
	}

	@Override
	public void searchState(int state) {
		switch (state) {
		// For states 2 and 3, a shown beacon that wasn't seen this round is hidden.
		case 2:
		case 3:
			// hide the last beacon if it was not seen in this scan round
			if (lastBeacon != null) {
				if (!scanedBeaconList.contains(lastBeacon)) {
					lastBeacon = null;
					handler.sendEmptyMessage(WHAT_HIDE_BEACON);
				}
			}
			scanedBeaconList.clear();
			sleepAndScanBeacons();
			break;
		default:
			break;
		}
	}

	@Override
	public void operationError(int status) {

	}

	void sleepAndScanBeacons() {
		if (isWait)
			return;
		isWait = true;
		new Thread() {
			public void run() {
				try {
					sleep(1000);
					isWait = false;
					handler.sendEmptyMessage(WHAT_SCAN_BEACON);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void scanBeacons() {
		// With Bluetooth off the service stops itself. If configuration fails, it retries after
		// the delay. Otherwise any running scan is stopped and reset before restarting. After
		// onDestroy it does nothing.
		if (isDestroyed)
			return;
		if (!mAdapter.isEnabled()) {
			stopSelf();
		} else {
			if (!IBeaconProtocol.configureBluetoothAdapter(this)) {
				sleepAndScanBeacons();
			} else {
				if (_ibp.isScanning())
					_ibp.stopScan();
				_ibp.reset();
				_ibp.startScan();
			}
		}
	}

	/**
	 * Compares each "uuid" value exactly and case-sensitively; any JSON error gives false.
	 */
	public boolean hasBeacon(String beaconCode) {
		try {
			JSONArray jsonArray = new JSONArray(A.cache
					.getBeaconList());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				String code = object.getString("uuid");
				if (beaconCode.equals(code))
					return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getBeaconShop(String beaconCode) {
		try {
			JSONArray jsonArray = new JSONArray(A.cache
					.getBeaconList());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				String code = object.getString("uuid");
				// The lowercase or uppercase form must match, so a stored uuid matches only when
				// it is written wholly in one case.
				if (beaconCode.toLowerCase().equals(code))
					return object.getString("name");
				if (beaconCode.toUpperCase().equals(code))
					return object.getString("name");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A missing "uuid" or "distance" key throws and ends the search, so the result falls back to
	 * 3.
	 */
	public int getBeaconDistance(String beaconCode) {
		try {
			JSONArray jsonArray = new JSONArray(A.cache
					.getBeaconList());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				String code = object.getString("uuid");
				if (beaconCode.toLowerCase().equals(code))
					return object.getInt("distance");
				if (beaconCode.toUpperCase().equals(code))
					return object.getInt("distance");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 3;
	}
}
