package com.easibeacon.protocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Small replacement for the easibeacon scanner (iBeacon scanning), over BluetoothAdapter's LE scan.
 * It reads iBeacon advertisements (manufacturer data 4C 00 02 15: uuid, major, minor, tx power),
 * reports each beacon once per round through beaconFound, and ends every round after SCAN_TIME ms
 * with searchState(2). Listener calls are made on the main thread.
 */
public class IBeaconProtocol {
	static final long SCAN_TIME = 5000;
	private static IBeaconProtocol instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<IBeacon> found = new ArrayList<IBeacon>();
	private IBeaconListener listener;
	private boolean scanning;

	private final Runnable endRound = new Runnable() {
		public void run() {
			stopScan();
			if (listener != null)
				listener.searchState(2);
		}
	};

	private final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
		public void onLeScan(BluetoothDevice device, int rssi, byte[] record) {
			final IBeacon beacon = parse(rssi, record);
			if (beacon != null)
				handler.post(new Runnable() {
					public void run() {
						if (scanning && !found.contains(beacon)) {
							found.add(beacon);
							if (listener != null)
								listener.beaconFound(beacon);
						}
					}
				});
		}
	};

	private IBeaconProtocol() {
	}

	public static synchronized IBeaconProtocol getInstance(Context context) {
		if (instance == null)
			instance = new IBeaconProtocol();
		return instance;
	}

	/** True when the device has a Bluetooth adapter and it is on. */
	public static boolean configureBluetoothAdapter(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public void setListener(IBeaconListener listener) {
		this.listener = listener;
	}

	public boolean isScanning() {
		return scanning;
	}

	/** Forgets the beacons of the last round, so they are reported again. */
	public void reset() {
		found.clear();
	}

	public void startScan() {
		scanning = true;
		BluetoothAdapter.getDefaultAdapter().startLeScan(callback);
		handler.postDelayed(endRound, SCAN_TIME);
	}

	public void stopScan() {
		handler.removeCallbacks(endRound);
		scanning = false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null)
			adapter.stopLeScan(callback);
	}

	/** The iBeacon in an advertisement's AD structures, or null when there is none. */
	static IBeacon parse(int rssi, byte[] r) {
		for (int i = 0; r != null && i + 1 < r.length && r[i] != 0; i += (r[i] & 0xff) + 1) {
			int len = r[i] & 0xff;
			if ((r[i + 1] & 0xff) != 0xff || len < 26 || i + 26 >= r.length)
				continue;
			if (r[i + 2] != 0x4c || r[i + 3] != 0 || r[i + 4] != 2 || r[i + 5] != 0x15)
				continue;
			long hi = 0, lo = 0;
			for (int k = 0; k < 8; k++) {
				hi = (hi << 8) | (r[i + 6 + k] & 0xff);
				lo = (lo << 8) | (r[i + 14 + k] & 0xff);
			}
			int major = ((r[i + 22] & 0xff) << 8) | (r[i + 23] & 0xff);
			int minor = ((r[i + 24] & 0xff) << 8) | (r[i + 25] & 0xff);
			int txPower = r[i + 26]; // signed: the RSSI expected at 1 m
			// Log-distance path loss with exponent 2: metres = 10 ^ ((txPower - rssi) / 20).
			double metres = Math.pow(10, (txPower - rssi) / 20.0);
			int proximity = metres < 0.5 ? 1 : metres < 4 ? 2 : 3;
			return new IBeacon(new UUID(hi, lo), major, minor, proximity);
		}
		return null;
	}
}
