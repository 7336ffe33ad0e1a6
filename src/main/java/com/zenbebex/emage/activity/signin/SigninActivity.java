/*
 * A sign-in screen with two paths, email/password through Api.login and Google through PlusClient.
 * Both paths end the same way: on success the member code is stored in A.cache, this screen
 * finishes and MainActivity starts; on failure the reply's error message is toasted. On the Google
 * path the button reconnects the client, and onConnected sends the account name and person id
 * through Api.googleLogin. onConnectionFailed starts a resolution, and a successful result
 * reconnects in onActivityResult. The progress dialog is shown before each request and hidden when
 * its reply arrives.
 */
package com.zenbebex.emage.activity.signin;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.model.people.Person;
import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseActivity;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.signup.SignupActivity;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;

import myandroid.tools.Develop;

public class SigninActivity extends BaseActivity implements
		AsyncHttpCallBack, GooglePlayServicesClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	SigninLayout layout;

	private final static int REQUEST_CODE_SIGN_IN = 1;
	// google 登录失败后回调
	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;

	private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
	PlusClient mPlusClient;

	@Override
	public View onCreateContentView() {
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout = new SigninLayout(this));
		scrollView.setBackgroundColor(Color.WHITE);
		return scrollView;
	}

	@Override
	public void onInit() {
		layout.loginButton.setOnClickListener(this);
		layout.signupButton.setOnClickListener(this);
		layout.googleButton.setOnClickListener(this);

		// The activity serves as both the connection and the failure listener, so onConnected and
		// onConnectionFailed drive the Google flow.
		mPlusClient = new PlusClient.Builder(this, this, this)
				.setActions("http://schemas.google.com/AddActivity",
						"http://schemas.google.com/BuyActivity").build();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the layout fields, not by id.
		if (v == layout.loginButton) {
			showProgressDialog();

			String email = layout.emailEdit.getText().toString();
			String pw = layout.passwordEdit.getText().toString();

			// The fields are sent as typed, with no check for empty input.
			Api.login(email, pw, this);

		} else if (v == layout.signupButton) {
			startActivity(new Intent(this, SignupActivity.class));
		} else if (v == layout.googleButton) {
			// Drops any existing connection first, so every tap goes through connect again.
			mPlusClient.disconnect();
			mPlusClient.connect();
		}
	}

	@Override
	public void onResponse(AsyncHttpResponse r) {
		Develop.e(this, r.getResponse());
		hideProgressDialog();
		LoginApiData loginApiData = new LoginApiData(r.getResponse());
		if (loginApiData.isSuccess()) {
			A.cache.setMemberId(loginApiData.getMember_code());
			// Finishing removes sign-in from the back stack, so Back on the main screen does not
			// return here.
			finish();
			startActivity(new Intent(this, MainActivity.class));
		} else {
			Toast.makeText(this, loginApiData.getErrorMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the Google client when the screen is destroyed.
		mPlusClient.disconnect();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// requestCode is not checked, so any successful result reconnects. A cancelled or failed
		// resolution leaves the client disconnected.
		if (responseCode == RESULT_OK) {
			mPlusClient.connect();
		}
	}

	/**
	 * Handles the Google login reply exactly as onResponse does, minus the log line.
	 */
	AsyncHttpCallBack onGoogleLogin = new AsyncHttpCallBack() {

		@Override
		public void onResponse(AsyncHttpResponse r) {
			hideProgressDialog();
			LoginApiData loginApiData = new LoginApiData(r.getResponse());
			if (loginApiData.isSuccess()) {
				A.cache.setMemberId(loginApiData.getMember_code());
				finish();
				startActivity(new Intent(SigninActivity.this,
						MainActivity.class));
			} else {
				Toast.makeText(SigninActivity.this, loginApiData.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Develop.e(this, "onConnected:" + connectionHint);
		Person person = mPlusClient.getCurrentPerson();
		showProgressDialog();
		Develop.e(this, person);
		
		// With no profile, disconnects and hides the progress dialog; the Google button tries again.
		// Otherwise the dialog stays up until a login reply hides it.
		if (person == null) {
			mPlusClient.disconnect();
			hideProgressDialog();
		} else
		Api.googleLogin(mPlusClient.getAccountName(), person.getId(),
				onGoogleLogin);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Without a resolution nothing happens and no message is shown. If starting the resolution
		// fails, it retries connect at once.
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);
			} catch (IntentSender.SendIntentException e) {
				mPlusClient.connect();
			}
		}

	}

}
