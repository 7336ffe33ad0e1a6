package com.zenbebex.emage.fragment.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.init.InitActivity;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.fragment.member.MemberApiData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: the activities panel, opened through MainActivity.wantTo, and claiming a finished task's points. */
public class ActivityTest extends AppTest {
	static String button(ListView list, int row) {
		return ((ActivityItem) list.getChildAt(row)).getButton.getText().toString();
	}

	@Test
	public void claimsFinishedActivityPoints() {
		A.c.setMemberId("U0001");
		reply(r -> Api.addFavorite("P0001", r)); // finishes task 2
		MainActivity.wantTo = new ActivityFragment();
		MainActivity ma = next(Robolectric.buildActivity(InitActivity.class).setup().get(), MainActivity.class);
		ListView list = find(ma.getWindow().getDecorView(), ListView.class, v -> v.getAdapter() instanceof ActivityAdapter);
		waitUntil(() -> list.getChildCount() == 3);
		assertEquals("進行中", button(list, 0));
		assertEquals("領取50積點", button(list, 1));

		((ActivityItem) list.getChildAt(0)).getButton.performClick();
		assertEquals("無法領取", ShadowToast.getTextOfLatestToast());

		((ActivityItem) list.getChildAt(1)).getButton.performClick();
		waitUntil(() -> list.getChildCount() == 3 && "已領取".equals(button(list, 1)));
		assertEquals("250", new MemberApiData(reply(Api::getMemberInfo)).getPoint());
	}
}
