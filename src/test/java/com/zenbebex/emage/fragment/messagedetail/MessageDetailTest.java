/*
 * Takes a signed-in member from the member screen into the message list and through two message
 * pages, and checks that opening a page marks that message read. openMessages reaches the list
 * through the SMS badge and returns it once it holds the seed's three rows. open taps a row and
 * waits for the detail activity's goto button. Both helpers use the main field, so the test must
 * set it first. After two pages are read, the badge drops from 3 to 1, and bold text marks the one
 * row still unread.
 */
package com.zenbebex.emage.fragment.messagedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.SmsView;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;
import com.zenbebex.emage.activity.productdetail.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A message's page, read on the server, whose button opens the news item or product it points at. */
public class MessageDetailTest extends AppTest {
	MainActivity main;

	ListView openMessages() {
		View root = main.getWindow().getDecorView();
		// Only a shown SmsView is clicked, because the predicate skips copies in hidden parts of
		// the view tree. The email text ties the wait to the member screen having loaded.
		waitUntil(() -> find(root, SmsView.class, View::isShown) != null && shows(root, "demo@example.com"));
		find(root, SmsView.class, View::isShown).performClick();
		// The count of 3 both waits for the load and picks the message list out of any other
		// ListView in the tree.
		waitUntil(() -> find(root, ListView.class, l -> l.isShown() && l.getCount() == 3) != null);
		return find(root, ListView.class, l -> l.isShown() && l.getCount() == 3);
	}

	MessageDetailActivity open(ListView list, int position) {
		tap(list, position);
		MessageDetailActivity detail = next(main, MessageDetailActivity.class);
		// A shown goto button marks the page as filled in, and callers click it right after.
		waitUntil(() -> detail.layout.gotoButton.isShown());
		return detail;
	}

	@Test
	public void detailShowsTheMessageMarksItReadAndGoesOn() {
		A.cache.setMemberId("U0001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu(main, 4);
		waitUntil(() -> shows(main.getWindow().getDecorView(), "demo@example.com"));
		// The badge counts unread messages, and all three seeded messages start unread.
		assertTrue(shows(find(main.getWindow().getDecorView(), SmsView.class, View::isShown), "3"));
		ListView list = openMessages();

		// newest first: MSG0003, MSG0002 (product P0005), MSG0001 (news N0001)
		MessageDetailActivity detail = open(list, 2);
		View page = detail.getWindow().getDecorView();
		assertTrue(shows(page, "母親節感恩回饋"));
		assertTrue(shows(page, "公告"));
		assertTrue(shows(page, "2014-05-01 10:00"));
		assertTrue(shows(page, "五月全館消費滿千送百，詳情請看最新消息。"));
		// The news message's button leads to a NewsDetailActivity showing the same subject.
		detail.layout.gotoButton.performClick();
		assertTrue(shows(next(detail, NewsDetailActivity.class).getWindow().getDecorView(), "母親節感恩回饋"));

		// Position 1 is the product message, and its button passes the product code as the "code"
		// extra.
		detail = open(list, 1);
		detail.layout.gotoButton.performClick();
		assertEquals("P0005", next(detail, ProductDetailActivity.class).getIntent().getStringExtra("code"));

		// back to the member screen through the banner: two read, one unread
		((View) find(main.getWindow().getDecorView(), TextView.class, t -> t.getText().toString().equals("訊息公告"))
				.getParent()).performClick();
		// With two of the three messages read, the badge falls to 1.
		waitUntil(() -> shows(find(main.getWindow().getDecorView(), SmsView.class, View::isShown), "1"));
		list = openMessages();
		// Row 0, the newest, was never opened, so it alone keeps a bold subject.
		assertTrue(bold(list, 0));
		assertFalse(bold(list, 1));
		assertFalse(bold(list, 2));
	}

	/**
	 * A row counts as bold if any TextView in it has a bold typeface, and a null typeface counts
	 * as not bold. Positions are shifted by the first visible row, because children exist only for
	 * rows on screen.
	 */
	static boolean bold(ListView list, int position) {
		list.setSelection(position);
		waitUntil(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		return find(list.getChildAt(position - list.getFirstVisiblePosition()), TextView.class,
				t -> t.getTypeface() != null && t.getTypeface().getStyle() == Typeface.BOLD) != null;
	}
}
