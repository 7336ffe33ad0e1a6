/*
 * Checks the point exchange list for member U0001, with the app opened through InitActivity.
 * exchangeList finds the list only once its adapter holds ExchangeData, so the tests can wait on
 * it becoming non-null. One test checks the loaded rows and that the member screen's exchange
 * button leads to the same list. The other tests two exchanges in a row, each through the detail
 * screen and its confirm dialog: one costs more points than the member has, the other fewer. The
 * balance is read back from the server after each exchange.
 */
package com.zenbebex.emage.fragment.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.exchangedetail.ExchangeDetailActivity;
import com.zenbebex.emage.activity.init.InitActivity;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.fragment.member.MemberApiData;
import com.zenbebex.emage.view.CacheImageView;
import com.zenbebex.shuttle.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The point-exchange list (menu row 5, member screen button) and exchanging an item. */
public class ExchangeTest extends AppTest {
	MainActivity main() {
		A.cache.setMemberId("U0001");
		return next(Robolectric.buildActivity(InitActivity.class).setup().get(), MainActivity.class);
	}

	/**
	 * Gives the resource id a drawable was created from, or 0 for a view with no background, which
	 * matches no real resource.
	 */
	static int res(Drawable d) {
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	/** The exchange list once it holds the server's items. */
	static ListView exchangeList(MainActivity ma) {
		// The side menu is also a ListView, so a list is chosen by the type of its first item.
		// Until the server's items load, this returns null.
		return find(ma.getWindow().getDecorView(), ListView.class,
				v -> v.getAdapter() != null && v.getAdapter().getCount() > 0 && v.getAdapter().getItem(0) instanceof ExchangeData);
	}

	@Test
	public void listShowsServerItems() {
		MainActivity ma = main();
		menu(ma, 5);
		waitUntil(() -> exchangeList(ma) != null);
		ListView list = exchangeList(ma);
		assertEquals(3, list.getAdapter().getCount());
		// Waits for two laid-out rows and for the first row's image to load, so row 1 is read from
		// a filled list.
		waitUntil(() -> list.getChildCount() > 1
				&& find(list.getChildAt(0), CacheImageView.class, v -> v.getDrawable() != null) != null);
		View row = list.getChildAt(1);
		assertNotNull(find(row, TextView.class, v -> "電影票一張".contentEquals(v.getText())));
		// Row 1 is the item costing 300 points.
		assertNotNull(find(row, TextView.class, v -> "300".contentEquals(v.getText())));

		// the member screen's exchange button, once the member has loaded, leads to the same list
		menu(ma, 4);
		View root = ma.getWindow().getDecorView();
		// The member's e-mail showing means the member screen has loaded.
		waitUntil(() -> find(root, TextView.class, v -> "demo@example.com".contentEquals(v.getText())) != null);
		// The exchange button has no text, so it is found by its background resource.
		find(root, TextView.class, v -> res(v.getBackground()) == R.drawable.btn_member_exchange).performClick();
		waitUntil(() -> exchangeList(ma) != null);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void exchangeTakesPointsOrShowsServerMessage() {
		MainActivity ma = main();
		menu(ma, 5);
		// The list is looked up once and kept, because the tests later return to the same list.
		waitUntil(() -> exchangeList(ma) != null);
		ListView list = exchangeList(ma);

		tap(list, 1); // 300 points, the member has 200
		ExchangeDetailActivity detail = next(ma, ExchangeDetailActivity.class);
		View page = detail.getWindow().getDecorView(); // the subject is sized like the cost, in pixels (3.5 to 4)
		waitUntil(() -> shows(page, "電影票一張"));
		// A ratio of 3.5/4 is 0.875. The tolerance of 0.01 allows for rounding of pixel sizes at
		// xhdpi.
		assertEquals(3.5f / 4, find(page, TextView.class, v -> "電影票一張".contentEquals(v.getText())).getTextSize()
				/ find(page, TextView.class, v -> "300".contentEquals(v.getText())).getTextSize(), 0.01);
		exchange(detail);
		// A refused exchange leaves the balance at 200.
		waitUntil(() -> "積點不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("200", new MemberApiData(reply(Api::getMemberInfo)).getPoint());

		tap(list, 0); // 100 points
		// The list was kept from before, so item 0 is tapped on the same list after the detail
		// screen.
		exchange(next(ma, ExchangeDetailActivity.class));
		waitUntil(() -> "兌換完成".equals(ShadowToast.getTextOfLatestToast()));
		// 200 minus the 100 spent leaves 100.
		assertEquals("100", new MemberApiData(reply(Api::getMemberInfo)).getPoint());
	}

	/**
	 * Taps the view whose text is the exchange_text_exchange string, then confirms. The confirm
	 * dialog must be the latest dialog when it is read.
	 */
	static void exchange(ExchangeDetailActivity detail) {
		find(detail.getWindow().getDecorView(), TextView.class,
				v -> detail.getString(R.string.exchange_text_exchange).contentEquals(v.getText())).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("確定要兌換嗎？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}
}
