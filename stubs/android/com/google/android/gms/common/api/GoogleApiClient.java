package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services' failure listener (Google sign-in): told when a connect fails.
 */
public interface GoogleApiClient {
	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
