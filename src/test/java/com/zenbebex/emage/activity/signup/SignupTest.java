/*
 * Checks registration, reached from the sign-in screen's register button. open() finds that button
 * by its text and returns the SignupActivity it starts. drag moves a WheelView with a fake finger
 * until the wanted item is centred, and pickBirth uses it on the birth dialog's three wheels
 * before confirming. submitExpecting clears earlier toasts, submits, and checks the next toast.
 * The tests cover a full sign-up whose data is then read back from the member panel, the order of
 * the form's checks, and opening and closing the service terms.
 */
package com.zenbebex.emage.activity.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.serviceterms.ServiceTermsActivity;
import com.zenbebex.emage.activity.signin.SigninActivity;
import com.zenbebex.shuttle.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.GraphicsMode.Mode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing up from the sign-in screen, its checks, and the service terms. */
public class SignupTest extends AppTest {
	/** The sign-in screen's register button opens sign-up. */
	SignupActivity open() {
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		String register = signin.getString(R.string.signin_text_register);
		// getText returns a CharSequence, so contentEquals is used to compare it with the string
		// resource.
		find(signin.getWindow().getDecorView(), Button.class, v -> register.contentEquals(v.getText())).performClick();
		return next(signin, SignupActivity.class);
	}

	/** Drags the wheel up or down, as a finger would, until the item at {@code index} is in its middle. */
	static void drag(WheelView wheel, int index) {
		// All events of one drag share this down time and event time.
		long t = SystemClock.uptimeMillis();
		// The finger starts 500 pixels down in the wheel, leaving room to move either way.
		float y = 500;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Stops as soon as the wheel's current item is the wanted index. After 3000 moves, at most
		// 9000 pixels, it gives up and lifts the finger anyway.
		for (int i = 0; i < 3000 && wheel.getCurrentItem() != index; i++) {
			// The finger moves up by 3 pixels while the current item is below the index, and down
			// by 3 otherwise, so an overshoot is corrected on the next step.
			y += wheel.getCurrentItem() < index ? -3 : 3;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// ACTION_UP at the last position ends the drag.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/**
	 * Takes wheel indices, not shown values: (70, 2, 9) shows as the current year minus 30, then
	 * 03 and 10, as checked below.
	 */
	void pickBirth(SignupActivity signup, int year, int month, int day) {
		signup.layout.birthText.performClick();
		// birthDialog is read only after the click on birthText, which shows it.
		BirthLayout wheels = signup.birthDialog.layout;
		drag(wheels.year, year);
		drag(wheels.month, month);
		drag(wheels.day, day);
		signup.birthDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the confirm button's posted work run before birthText is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void submitExpecting(SignupActivity signup, String toast) {
		// Cleared first, so the wait below cannot pass on a toast left by an earlier submit.
		ShadowToast.reset();
		signup.layout.sighupButton.performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	@GraphicsMode(Mode.NATIVE) // the spinner's nine-patch padding and real text widths, on a phone's screen
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void signupRegistersAndSignsIn() {
		SignupActivity signup = open();
		signup.layout.emailEdit.setText("new@example.com");
		signup.layout.pw1Edit.setText("pass5678");
		signup.layout.pw2Edit.setText("pass5678");
		// Position 1 of the sex spinner shows "男", and the member panel later reports it as sex 1.
		signup.layout.sexSpinner.spinner.setSelection(1);
		assertEquals("男", shownText(signup.layout.sexSpinner.spinner));
		signup.layout.jobSpinner.spinner.setSelection(2);
		pickBirth(signup, 70, 2, 9);
		// Worked out at run time from the current year, matching year index 70 as checked on the
		// next line.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
		assertEquals(year + "-03-10", signup.layout.birthText.getText().toString());

		signup.layout.sighupButton.performClick();
		// The plain AlertDialog, not the birth or progress dialog.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getClass() == AlertDialog.class);
		AlertDialog registered = ShadowAlertDialog.getLatestAlertDialog();
		// The message must equal the signup_register_ok string.
		assertEquals(signup.getString(R.string.signup_register_ok), shadowOf(registered).getMessage().toString());
		// Only after this dialog is confirmed does the activity finish and store a member id.
		registered.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(signup::isFinishing);
		assertNotNull(A.cache.getMemberId());
		MainActivity main = next(signup, MainActivity.class);

		// The member panel (menu row 4) shows what was registered.
		A.memberApiData = null;
		// memberApiData was set to null first, so the wait below only passes on data fetched by
		// this click.
		shadowOf(menuList(main)).performItemClick(4);
		waitUntil(() -> A.memberApiData != null);
		assertEquals(year + "-03-10", A.memberApiData.getBirthday());
		// Job position 2 is stored as A.jobs[2].
		assertEquals(A.jobs[2], A.memberApiData.getJob());
		assertEquals(1, A.memberApiData.getSex());
	}

	@Test
	public void signupChecksShowTheirToasts() {
		// Each submit fixes only the previous problem, so the toasts show the checks in order:
		// e-mail, matching passwords, birthday, job, and then the server's reply.
		SignupActivity signup = open();
		submitExpecting(signup, "請輸入電子郵件");
		signup.layout.emailEdit.setText("demo@example.com");
		signup.layout.pw1Edit.setText("pass1");
		signup.layout.pw2Edit.setText("pass2");
		submitExpecting(signup, "兩次輸入密碼不符");
		signup.layout.pw2Edit.setText("pass1");
		submitExpecting(signup, "請選擇生日");
		pickBirth(signup, 60, 0, 0);
		submitExpecting(signup, "請先選擇職業");
		signup.layout.jobSpinner.spinner.setSelection(1);
		submitExpecting(signup, "此電子郵件已被註冊");
		// A refused sign-up keeps the screen open.
		assertFalse(signup.isFinishing());
	}

	@Test
	public void termsOpenAndClose() {
		SignupActivity signup = open();
		// The tip text below the form opens the service terms.
		signup.layout.tipText.performClick();
		ServiceTermsActivity terms = next(signup, ServiceTermsActivity.class);
		String text = terms.getString(R.string.serviceterms_text_terms);
		// The terms text is found as a TextView whose text equals the serviceterms_text_terms
		// string.
		assertNotNull(find(terms.getWindow().getDecorView(), TextView.class, v -> text.contentEquals(v.getText())));
		// The banner's back arrow.
		find(terms.getWindow().getDecorView(), ImageView.class, View::hasOnClickListeners).performClick();
		// The back arrow is the only ImageView found with a click listener. Tapping it finishes
		// the terms activity.
		assertTrue(terms.isFinishing());
	}
}
