/*
 * Tests the news panel opened from menu row 2. Its list loads ten rows at a time, newest first,
 * and a list row or an ad on the home panel opens NewsDetailActivity. The @Before signs the member
 * in and builds MainActivity. openNews then switches that activity to the news fragment and waits
 * until the first page of ten is bound.
 */
package com.zenbebex.emage.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.main.MainLayout;
import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;
import com.zenbebex.emage.view.CacheImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The paged news list, and the news page opened from a row or a news ad. */
public class NewsTest extends AppTest {
	MainActivity main;

	@Before
	public void signedIn() {
		A.cache.setMemberId("U0001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	ListView openNews() {
		menu(main, 2);
		waitUntil(() -> main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID) instanceof NewsFragment);
		NewsFragment news = (NewsFragment) main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID);
		// The null check covers the time before the fragment has built its layout, and ten rows is
		// one page.
		waitUntil(() -> news.layout != null && news.layout.listView.getCount() == 10);
		return news.layout.listView;
	}

	@Test
	public void listShowsNewestFirstTenAtATimeToTheEnd() {
		ListView list = openNews();
		assertTrue(shows(list.getChildAt(0), "系統維護公告"));
		assertTrue(shows(list.getChildAt(0), "2014/05/08"));
		// There are eleven items. One scroll loads the eleventh, the next finds nothing more and
		// sets isListEnd, and a further scroll must not add rows.
		scrollToEnd(list);
		waitUntil(() -> list.getCount() == 11);
		scrollToEnd(list);
		NewsFragment news = (NewsFragment) main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID);
		waitUntil(() -> news.isListEnd);
		scrollToEnd(list);
		assertEquals(11, list.getCount());
		// Row 10, the last loaded and oldest item, opens its own page.
		tap(list, 10);
		assertTrue(shows(next(main, NewsDetailActivity.class).getWindow().getDecorView(), "新店開幕"));
	}

	@Test
	public void rowAndNewsAdOpenTheNewsPage() {
		// Row 3's page must show the subject, the date, the body and, once downloaded, its image.
		tap(openNews(), 3);
		View page = next(main, NewsDetailActivity.class).getWindow().getDecorView();
		assertTrue(shows(page, "母親節感恩回饋"));
		assertTrue(shows(page, "2014-05-01"));
		assertTrue(shows(page, "五月全館消費滿千送百。活動期間至5月11日止。"));
		// The image arrives asynchronously, so the check waits until some CacheImageView has a
		// drawable.
		waitUntil(() -> find(page, CacheImageView.class, v -> v.getDrawable() != null) != null);

		menu(main, 1);
		// The ads are positioned only after the ViewPager has a width, and the lookup below relies
		// on that width.
		waitUntil(() -> find(main.getWindow().getDecorView(), ViewPager.class, p -> p.getWidth() > 0) != null);
		ViewPager ads = find(main.getWindow().getDecorView(), ViewPager.class, p -> true);
		// the ad on the second page of the seed points at news N0002
		waitUntil(() -> find(ads, CacheImageView.class, ad -> ad.getLeft() == ads.getWidth()) != null);
		// The second page's ad sits one pager width from the left, so a getLeft equal to the width
		// picks it out.
		find(ads, CacheImageView.class, ad -> ad.getLeft() == ads.getWidth()).performClick();
		assertTrue(shows(next(main, NewsDetailActivity.class).getWindow().getDecorView(), "新會員註冊禮"));
	}
}
