package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

import java.util.UUID;

/**
 * Stand-in for Google Play services' sign-in client (PlusClient). connect() uses the first Google
 * account (type com.google) that Android's AccountManager holds and reports onConnected on the main
 * thread; with none it reports onConnectionFailed with a result whose resolution is Android's account
 * chooser for Google accounts, where one can be added. The person id is derived from the account
 * name, so the same account always gives the same id.
 */
public class PlusClient {
	private final Context context;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private final GoogleApiClient.OnConnectionFailedListener failedListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Account account;

	PlusClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GoogleApiClient.OnConnectionFailedListener failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect() {
		handler.post(new Runnable() {
			public void run() {
				Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
				if (accounts.length == 0) {
					account = null;
					// No account to sign in with: the user may choose or add one.
					Intent chooser = AccountManager.newChooseAccountIntent(null, null,
							new String[] { "com.google" }, false, null, null, null, null);
					failedListener.onConnectionFailed(
							new ConnectionResult(PendingIntent.getActivity(context, 0, chooser, 0)));
				} else {
					account = accounts[0];
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		account = null;
	}

	public String getAccountName() {
		return account == null ? null : account.name;
	}

	public Person getCurrentPerson() {
		if (account == null)
			return null;
		UUID u = UUID.nameUUIDFromBytes(account.name.getBytes());
		return new Person(Long.toString(u.getMostSignificantBits() & Long.MAX_VALUE));
	}

	public static class Builder {
		private final Context context;
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
		private final GoogleApiClient.OnConnectionFailedListener failedListener;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GoogleApiClient.OnConnectionFailedListener failedListener) {
			this.context = context;
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		/** The app-activity types a client may write; this stand-in writes none. */
		public Builder setActions(String... actions) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(context, callbacks, failedListener);
		}
	}
}
