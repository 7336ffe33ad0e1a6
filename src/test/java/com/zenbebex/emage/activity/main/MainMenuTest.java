/*
 * Tests MainActivity's side menu, with a member id set before each test. Helpers act as a user:
 * pick() opens the menu with the banner button and taps a row, and back() sends the Back key.
 * shown() and title() read which panel and title are on screen. Fragment changes are queued on the
 * main looper, so shown() idles it before looking.
 */
package com.zenbebex.emage.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.ExitDialog;
import com.zenbebex.emage.SmsView;
import com.zenbebex.emage.fragment.activity.ActivityFragment;
import com.zenbebex.emage.fragment.coupon.ExchangeFragment;
import com.zenbebex.emage.fragment.home.HomeFragment;
import com.zenbebex.emage.fragment.member.MemberFragment;
import com.zenbebex.emage.fragment.message.MessageFragment;
import com.zenbebex.emage.fragment.news.NewsFragment;
import com.zenbebex.emage.fragment.product.ProductFragment;
import com.zenbebex.shuttle.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's side menu, its panels, Back between them and the exit dialog. */
public class MainMenuTest extends AppTest {
	MainActivity main;
	ListView menu;

	@Before
	public void openMain() {
		A.cache.setMemberId("U0001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Only the list whose direct parent is the main layout is taken, so lists inside the
		// panels are not picked up.
		menu = find(main.layout, ListView.class, l -> l.getParent() == main.layout);
	}

	Fragment shown() {
		// Fragment transactions commit on the looper; without idling, the previous panel would
		// still be found.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID);
	}

	String title() {
		return ((TextView) main.layout.titleFlipper.getCurrentView()).getText().toString();
	}

	/** The Back key. */
	void back() {
		// An activity treats Back as pressed only on an up event that follows a down, so both are
		// sent.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Opens the menu with the banner's right button and picks a row. */
	void pick(int row) {
		main.layout.getBannerRightButton().performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Row numbers start at 1 for Home, as in panels below, so row 3 opens ProductFragment with
		// the menu_product title.
		shadowOf(menu).performItemClick(row);
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void menuRowsOpenTheirPanels() {
		assertTrue(shown() instanceof HomeFragment);
		// The same button opens and closes the menu.
		main.layout.getBannerRightButton().performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		main.layout.getBannerRightButton().performClick();
		assertEquals(View.GONE, menu.getVisibility());

		Class<?>[] panels = { HomeFragment.class, NewsFragment.class, ProductFragment.class, MemberFragment.class,
				ExchangeFragment.class, ActivityFragment.class };
		int[] titles = { R.string.app_name, R.string.menu_news, R.string.menu_product, R.string.menu_member,
				R.string.menu_coupons, R.string.menu_activity };
		// Going from 6 down to 1 changes the panel on each pick and ends on Home.
		for (int row = 6; row >= 1; row--) {
			pick(row);
			assertEquals(panels[row - 1], shown().getClass());
			assertEquals(main.getString(titles[row - 1]), title());
		}
		Fragment home = shown();
		pick(1);
		// Picking the panel already shown keeps the same fragment instance.
		assertSame(home, shown());
	}

	@Test
	public void backReturnsToMemberOrHomeThenAsksToExit() {
		pick(2);
		back();
		assertTrue(shown() instanceof HomeFragment);

		// Messages through the member screen's message icon, once the member has loaded.
		A.memberApiData = null;
		pick(4);
		waitUntil(() -> A.memberApiData != null);
		find(main.layout, SmsView.class, v -> true).performClick();
		assertTrue(shown() instanceof MessageFragment);
		back();
		assertTrue(shown() instanceof MemberFragment);

		back();
		assertTrue(shown() instanceof HomeFragment);
		back();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ExitDialog && exit.isShowing());
		// The negative button only closes the dialog; the positive one below finishes the
		// activity.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		back();
		exit = (AlertDialog) ShadowDialog.getLatestDialog();
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
