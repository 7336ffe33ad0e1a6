/*
 * Drives the message panel end to end: it adds extra shop messages for the signed-in member
 * through the API, opens the member screen from menu row 4 and taps the SMS badge to reach the
 * message fragment. It then checks paging and row styling. The list first fills to twenty rows;
 * one scroll to the end pulls the last row, and a second sets the fragment's end flag. The row
 * helper selects a position and waits for its view, because a ListView only holds children for
 * laid-out positions.
 */
package com.zenbebex.emage.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.ListView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.SmsView;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.main.MainLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The member's messages, twenty at a time, unread ones in bold, with their type label. */
public class MessageTest extends AppTest {
	@Test
	public void messagesLoadTwentyAtATimeToTheEnd() {
		A.cache.setMemberId("U0001");
		// 18 shop messages (as a beacon visit leaves them) on top of the seed's 3
		for (int i = 0; i < 18; i++)
			reply(cb -> Api.addMessage("P0001", cb));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu(main, 4);
		waitUntil(() -> shows(main.getWindow().getDecorView(), "demo@example.com"));
		find(main.getWindow().getDecorView(), SmsView.class, v -> true).performClick();
		waitUntil(() -> main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID) instanceof MessageFragment);
		MessageFragment messages = (MessageFragment) main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID);
		assertTrue(shows(messages.getView(), "訊息公告"));
		ListView list = messages.layout.listView;
		// The 18 added and 3 seeded messages make 21, and only the first twenty load. Rows 0 to 17
		// are the added ones, so row 18 is the first seeded message.
		waitUntil(() -> list.getCount() == 20);
		assertEquals("Beacon", row(list, 0).typeText.getText().toString());
		assertEquals(Typeface.BOLD, row(list, 0).subjectText.getTypeface().getStyle());
		assertEquals("中獎", row(list, 18).typeText.getText().toString());

		// The first scroll fetches the one remaining message (21 - 20). The second finds no more
		// and only then sets isListEnd, so the count stays at 21.
		scrollToEnd(list);
		waitUntil(() -> list.getCount() == 21);
		scrollToEnd(list);
		waitUntil(() -> messages.isListEnd);
		assertEquals(21, list.getCount());
		assertEquals("母親節感恩回饋", row(list, 20).subjectText.getText().toString());
		assertEquals("公告", row(list, 20).typeText.getText().toString());
	}

	/**
	 * Child indexes count from the first visible row, not from the adapter, so the position is
	 * shifted by getFirstVisiblePosition once setSelection has brought it into view.
	 */
	static MessageItem row(ListView list, int position) {
		list.setSelection(position);
		waitUntil(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		return (MessageItem) list.getChildAt(position - list.getFirstVisiblePosition());
	}
}
