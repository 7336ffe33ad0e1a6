/*
 * Logs every extra of the incoming broadcast, then starts BeaconService when the default Bluetooth
 * adapter is enabled and stops it otherwise.
 */
package com.zenbebex.emage.receiver;

import java.util.Set;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbebex.emage.service.BeaconService;

import myandroid.tools.Develop;

public class BlueToothReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		{
		    Bundle bundle = intent.getExtras();
		    Set<String> ks = bundle.keySet();
		    
		    for(String k : ks)
		    {
		    	// Bundle.getString yields null for values that are not strings, so those are
		    	// logged as null.
		    	Develop.e(this, k+":"+bundle.getString(k));
		    }
		}
		
		Intent intentService = new Intent(context, BeaconService.class);
		// The on/off decision reads the adapter's current state rather than the intent, so any
		// broadcast routed here brings the service in line with Bluetooth.
		BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mAdapter.isEnabled())
		{
			context.startService(intentService);
		}
		else
		{
			context.stopService(intentService);
		}
	}
}
