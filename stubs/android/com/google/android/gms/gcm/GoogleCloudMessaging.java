package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.IOException;
import java.security.MessageDigest;

/**
 * Stand-in for Google Play services' push client (GCM), which no registry serves. register()
 * derives a registration id from the package name and the sender ids, and hands it to the app the
 * way the service did: a REGISTRATION broadcast to the app's package with extra registration_id.
 */
public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		String id;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(context.getPackageName().getBytes("UTF-8"));
			for (String s : senderIds)
				md.update(("|" + s).getBytes("UTF-8"));
			id = Base64.encodeToString(md.digest(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (Exception e) {
			throw new IOException(e);
		}
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		intent.setPackage(context.getPackageName());
		intent.putExtra("registration_id", id);
		context.sendBroadcast(intent);
		return id;
	}

	/** The type of a pushed message: null for anything but a RECEIVE intent, "gcm" when unmarked. */
	public String getMessageType(Intent intent) {
		if (!"com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction()))
			return null;
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}
}
