/*
 * Checks the activities panel for member U0001. Before the app starts, a favourite is added
 * through the Api, which finishes task 2. The app is then opened through InitActivity to
 * MainActivity, and menu row 6 shows three tasks, one of them already done. Claiming the done task
 * changes its button text and raises the member's points, which are read back with
 * Api.getMemberInfo. Pressing back then returns to the home panel.
 */
package com.zenbebex.emage.fragment.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.init.InitActivity;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.main.MainLayout;
import com.zenbebex.emage.activity.main.MenuData;
import com.zenbebex.emage.fragment.home.HomeFragment;
import com.zenbebex.emage.fragment.member.MemberApiData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The activities panel, opened through the side menu's sixth row, and claiming a finished task's points. */
public class ActivityTest extends AppTest {
	/**
	 * Rows are cast to ActivityItem, so this is only valid once the list has laid out that many
	 * children.
	 */
	static String button(ListView list, int row) {
		return ((ActivityItem) list.getChildAt(row)).getButton.getText().toString();
	}

	@Test
	public void claimsFinishedActivityPoints() {
		A.cache.setMemberId("U0001");
		reply(r -> Api.addFavorite("P0001", r)); // finishes task 2
		// The favourite is added before the app starts, so the panel loads with task 2 already
		// done.
		MainActivity ma = next(Robolectric.buildActivity(InitActivity.class).setup().get(), MainActivity.class);
		// The row's subject is checked before it is tapped, so a change in menu order fails here.
		assertEquals("活動專區", ((MenuData) menuList(ma).getItemAtPosition(6)).getSubject());
		menu(ma, 6);
		// The list is told apart from the side menu's by its adapter type.
		ListView list = find(ma.getWindow().getDecorView(), ListView.class, v -> v.getAdapter() instanceof ActivityAdapter);
		waitUntil(() -> list.getChildCount() == 3);
		assertEquals("進行中", button(list, 0));
		assertEquals("領取50積點", button(list, 1));

		((ActivityItem) list.getChildAt(0)).getButton.performClick();
		// Asserted without waiting, so the toast for an unfinished task appears during the click
		// itself.
		assertEquals("無法領取", ShadowToast.getTextOfLatestToast());

		((ActivityItem) list.getChildAt(1)).getButton.performClick();
		// Waits for both the row count and the new text, because the list is refilled after the
		// claim.
		waitUntil(() -> list.getChildCount() == 3 && "已領取".equals(button(list, 1)));
		// 250 is the member's 200 points, as shown in the member tests, plus the 50 claimed.
		assertEquals("250", new MemberApiData(reply(Api::getMemberInfo)).getPoint());

		ma.onBackPressed();
		// Back from the panel puts HomeFragment in the main fragment slot.
		waitUntil(() -> ma.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID) instanceof HomeFragment);
	}
}
