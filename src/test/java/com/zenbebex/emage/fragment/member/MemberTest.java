/*
 * Checks the member panel, menu row 4, for member U0001, with a fresh MainActivity built before
 * each test. openMember waits until the fragment slot holds a MemberFragment whose layout shows
 * the member's e-mail, and returns that layout. The tests cover the summary and an unknown
 * member's toast, and hearting products from their detail pages. Hearted products must appear two
 * to a row, open on a tap and be removed after a long press. The tests also cover the copy of the
 * tab bar that shows while the page is scrolled past it, and the profile form's checks and saved
 * values.
 */
package com.zenbebex.emage.fragment.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.ProductSingleItem;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.main.MainLayout;
import com.zenbebex.emage.activity.productdetail.ProductDetailActivity;
import com.zenbebex.emage.view.LikeButton;
import com.zenbebex.shuttle.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.GraphicsMode.Mode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member summary, the favourites grid (filler, long press) and the profile tab. */
public class MemberTest extends AppTest {
	/**
	 * Reassigned by a test that needs a second main screen for another member.
	 */
	MainActivity main;

	@Before
	public void signedIn() {
		A.cache.setMemberId("U0001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The pattern match checks that the slot holds a MemberFragment with a built layout showing
	 * the e-mail, so the returned layout is already filled.
	 */
	MemberLayout openMember() {
		menu(main, 4);
		waitUntil(() -> main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID) instanceof MemberFragment m
				&& m.layout != null && shows(m.layout, "demo@example.com"));
		return ((MemberFragment) main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID)).layout;
	}

	/**
	 * Matches only items with product data, so empty filler slots are skipped. Returns null once
	 * the product is gone.
	 */
	static ProductSingleItem favourite(View root, String code) {
		return find(root, ProductSingleItem.class,
				p -> p.getProductData() != null && p.getProductData().getCode().equals(code));
	}

	/** A finger held on the view past the long-press time, then lifted. */
	static void longPress(View v) {
		// The ACTION_UP below reuses this down time, so both events form one gesture.
		long down = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Advances the main looper's clock by one second while the finger is down, which is longer
		// than the long-press time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		// Runs the work posted by the release, such as showing a dialog, before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void summaryShowsNamePointsAndUnreadCount() {
		MemberLayout member = openMember();
		// U0001 has 200 points and 3 unread messages.
		assertEquals("200", member.memberData.pointText.getText().toString());
		assertTrue(shows(member.memberData.smsView, "3"));

		// An unknown id needs a new main screen, which is expected to answer with a toast asking
		// to sign in again.
		A.cache.setMemberId("U0999");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu(main, 4);
		waitUntil(() -> "請重新登入".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void heartedProductsShowTwoToARowOpenAndRemove() {
		View home = main.getWindow().getDecorView();
		// Each product is hearted from its own detail page, opened from the home feed.
		for (String code : new String[] { "P0005", "P0003" }) {
			waitUntil(() -> favourite(home, code) != null);
			favourite(home, code).performClick();
			ProductDetailActivity detail = next(main, ProductDetailActivity.class);
			// The subject is read from the home item, so the wait knows when the detail page has
			// loaded.
			String subject = favourite(home, code).getProductData().getSubject();
			waitUntil(() -> shows(detail.getWindow().getDecorView(), subject));
			find(detail.getWindow().getDecorView(), LikeButton.class, b -> true).performClick();
			// The detail page is finished so that the next click starts from the main screen
			// again.
			detail.finish();
		}
		MemberLayout member = openMember();
		LinearLayout row = (LinearLayout) favourite(member, "P0005").getParent();
		// Both favourites share one LinearLayout row with exactly two children, which is two to a
		// row.
		assertEquals(row, favourite(member, "P0003").getParent());
		assertEquals(2, row.getChildCount());

		favourite(member, "P0005").performClick();
		assertEquals("P0005", next(main, ProductDetailActivity.class).getIntent().getStringExtra("code"));

		longPress(favourite(member, "P0005"));
		// A long press must start no activity and show the removal dialog instead.
		assertNull(shadowOf(main).getNextStartedActivity());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The message names the product's subject.
		assertEquals("移除帆布後背包？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After removal, P0003 stays and an empty filler slot takes the freed place beside it.
		waitUntil(() -> favourite(member, "P0005") == null && favourite(member, "P0003") != null);
		// The filler has no product data, and tapping it starts nothing.
		find(member, ProductSingleItem.class, p -> p.getProductData() == null).performClick(); // the filler beside it
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "land") // sized by the screen's width, the page is taller than a landscape screen
	public void tabBarStaysPinnedWhileScrolledPast() {
		MemberLayout member = openMember();
		member.memberButtons.profileButton.performClick(); // the form makes the page scroll
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Read after idling, so it is the in-page tab bar's laid-out position.
		int top = member.memberButtons.getTop();
		// At the bar's top and one or two pixels past it, the pinned copy shows.
		for (int t : new int[] { top, top + 1, top + 2 }) {
			member.scrollView.scrollTo(0, t);
			shadowOf(Looper.getMainLooper()).idle(); // laid out between scroll steps
			assertEquals(View.VISIBLE, member.topMemberButtons.getVisibility());
		}
		// One pixel above the bar the copy is hidden, asserted straight after the scroll with no
		// idle.
		member.scrollView.scrollTo(0, top - 1);
		assertEquals(View.GONE, member.topMemberButtons.getVisibility());
	}

	@Test
	@GraphicsMode(Mode.NATIVE) // the spinner's nine-patch padding and real text widths, on a phone's screen
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void profileTabChecksAndSavesTheProfile() {
		MemberLayout member = openMember();
		ProfileLayout form = member.profileLayout;
		// Before the profile is saved, the member image is the female icon. After sex 1 is saved,
		// it is the male icon.
		assertEquals(R.drawable.ic_female, shadowOf(member.memberData.memberImage.getDrawable()).getCreatedFromResId());
		member.memberButtons.profileButton.performClick();
		assertTrue(form.isShown());
		form.submitButton.performClick();
		// A submit with nothing filled in leaves the form editable.
		assertTrue(form.jobSpinner.isEnabled());

		// Each submit fixes only the previous problem, so the toasts show the checks in order:
		// matching passwords, birthday, job.
		form.pw1Edit.setText("secret99");
		form.pw2Edit.setText("secret98");
		form.submitButton.performClick();
		assertEquals("密碼不相符", ShadowToast.getTextOfLatestToast());
		form.pw2Edit.setText("secret99");
		form.submitButton.performClick();
		assertEquals("請選擇生日", ShadowToast.getTextOfLatestToast());
		form.birthText.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The default date in the birth dialog is accepted, so the test only checks its yyyy-MM-dd
		// shape.
		waitUntil(form::hasBirth);
		String birth = form.birthText.getText().toString();
		assertTrue(birth, birth.matches("\\d{4}-\\d\\d-\\d\\d"));
		form.submitButton.performClick();
		assertEquals("請先選擇職業", ShadowToast.getTextOfLatestToast());

		form.jobSpinner.setSelection(2);
		form.sexSpinner.setSelection(1);
		form.submitButton.performClick();
		// A valid submit disables the job spinner.
		assertFalse(form.jobSpinner.isEnabled());
		// Waits until the latest dialog is no longer showing before the saved values are read.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

		// Moving to row 1 and back rebuilds the member panel from the saved profile.
		menu(main, 1);
		member = openMember();
		assertEquals(birth, member.profileLayout.birthText.getText().toString());
		// Job position 2 was saved as A.jobs[2].
		assertEquals(A.jobs[2], member.profileLayout.jobSpinner.getSelectedItem());
		member.memberButtons.profileButton.performClick();
		// The sex spinner's shown text is read only after the profile tab is opened again.
		assertEquals("男", shownText(member.profileLayout.sexSpinner));
		assertEquals(R.drawable.ic_male, shadowOf(member.memberData.memberImage.getDrawable()).getCreatedFromResId());
	}
}
