/*
 * Checks the two ways into the app from the sign-in screen, reading A.cache to see whether a
 * member id was stored. The e-mail test first submits a wrong password and then the right one on
 * the same activity. The Google test starts with no account on the device. It follows the
 * IntentSender request the button starts to Android's account chooser. It then adds an account and
 * feeds the chooser's result back under the same request code. Each path ends with the activity
 * finishing and MainActivity being started.
 */
package com.zenbebex.emage.activity.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowToast;

/** Signing in by e-mail and password, and with the device's Google account. */
public class SigninTest extends AppTest {
	@Test
	public void emailSigninStoresMemberOrShowsServerMessage() {
		// setup() runs the activity through create, start and resume, so its layout fields are
		// ready to use.
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		signin.layout.emailEdit.setText("demo@example.com");
		signin.layout.passwordEdit.setText("wrong");
		signin.layout.loginButton.performClick();
		// The toast follows the server's reply, so it is waited for, and the check is on its exact
		// text.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("帳號或密碼錯誤", ShadowToast.getTextOfLatestToast());
		// A failed attempt keeps the screen open and leaves the member id null.
		assertFalse(signin.isFinishing());
		assertNull(A.cache.getMemberId());

		// The same activity is reused, so the second attempt only changes the password.
		signin.layout.passwordEdit.setText("demo1234");
		signin.layout.loginButton.performClick();
		waitUntil(signin::isFinishing);
		// The correct password stores this member's id, U0001, which the other tests set directly.
		assertEquals("U0001", A.cache.getMemberId());
		next(signin, MainActivity.class);
	}

	@Test
	public void googleSigninAddsAnAccountThroughTheChooser() {
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		// No Google account on the device: the failure's resolution, Android's account chooser, is started.
		signin.layout.googleButton.performClick();
		// Runs the work posted to the main looper, so the IntentSender request has been made
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		IntentSenderRequest resolve = shadowOf(signin).getLastIntentSenderRequest();
		// Unwraps the RoboIntentSender to its PendingIntent and then to the Intent it would start.
		Intent chooser = shadowOf(((RoboIntentSender) resolve.intentSender).getPendingIntent()).getSavedIntent();
		assertEquals("android.accounts.ChooseTypeAndAccountActivity", chooser.getComponent().getClassName());
		// The chooser is limited to the single account type "com.google".
		assertArrayEquals(new String[] { "com.google" }, chooser.getStringArrayExtra("allowableAccountTypes"));

		// The user adds an account there, and the chooser returns it.
		shadowOf(AccountManager.get(signin)).addAccount(new Account("new.member@gmail.com", "com.google"));
		// The account is added to the AccountManager first, so it exists when the result naming it
		// arrives. The result must carry resolve.requestCode so the activity can match it to its
		// chooser request.
		shadowOf(signin).callOnActivityResult(resolve.requestCode, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "new.member@gmail.com"));
		waitUntil(signin::isFinishing);
		// Only non-null is checked, since the new member's id is not known to the test.
		assertNotNull(A.cache.getMemberId());
		next(signin, MainActivity.class);
	}
}
