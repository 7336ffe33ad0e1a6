/*
 * Abstract broadcast receiver that routes C2DM/GCM intents to subclass callbacks. A registration
 * intent is split by its extras key into registration, unregistered or error handlers. A message
 * intent goes to onGcmReceive. The latest context is kept in mContext so callbacks can use it.
 */
package myandroid.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import myandroid.tools.Develop;

public abstract class GcmReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public static final String REGISTRATION_ID = "registration_id";
    public static final String REGISTRATION_UNREGISTERED = "unregistered";
    public static final String REGISTRATION_ERROR = "error";

    protected Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is set on every broadcast before any callback runs, even when the intent is then
        // ignored.
        mContext = context;
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();

        Develop.e(this, "onReceive:" + action);
        // An intent without an action or without extras is logged and dropped without reaching any
        // callback.
        if (action == null || bundle == null) {
            return;
        }

        if (action.equals(ACTION_REGISTRATION)) {
            onRegistration(bundle);
        } else if (action.equals(ACTION_RECEIVE)) {
            onGcmReceive(bundle);
        } else {
            Develop.e(this, "unKnow Action:" + action);
        }
    }

    protected abstract void onRegistration(String registrationId);

    protected void onRegistration(Bundle extras) {
        // The keys are tested in this fixed order, so a registration_id wins even if an error key
        // is also present.
        if (extras.containsKey(REGISTRATION_ID)) {
            onRegistration(extras.getString(REGISTRATION_ID));
        } else if (extras.containsKey(REGISTRATION_UNREGISTERED)) {
            onUnregistered(extras.getString(REGISTRATION_UNREGISTERED));
        } else if (extras.containsKey(REGISTRATION_ERROR)) {
            onError(extras.getString(REGISTRATION_ERROR));
        } else {
            Develop.e(this, "unKnow Registration");
            // An unrecognised registration result is logged key by key to help diagnosis.
            for (String key : extras.keySet()) {
                Develop.e(this, key + ":" + extras.get(key));
            }
        }
    }


    protected abstract void onGcmReceive(Bundle extras);

    /**
     * The default only logs. Subclasses override it to react.
     */
    protected void onUnregistered(String registrationId) {
        Develop.i(this, "onUnregistered:" + registrationId);
    }

    protected void onError(String error) {
        Develop.i(this, "error:" + error);
    }

}
