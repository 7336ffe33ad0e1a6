package com.zenbebex.emage.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.ProductSingleItem;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.activity.main.MainLayout;
import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;
import com.zenbebex.emage.view.CacheImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

/** The home panel: the product feed under its sort filter, and the ads above it. */
public class HomeTest extends AppTest {
	MainActivity main;
	HomeFragment home;

	@Before
	public void openMain() {
		A.cache.setMemberId("U0001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(MainLayout.FRAGMENT_ID);
	}

	/** Product codes of the four header slots, then of the list below. */
	List<String> feed() {
		List<String> codes = new ArrayList<String>();
		AdLayout ad = home.layout.adLayout;
		for (ProductSingleItem slot : new ProductSingleItem[] { ad.productSingleItem1, ad.productSingleItem2,
				ad.productSingleItem3, ad.productSingleItem4 })
			codes.add(slot.getProductData() == null ? null : slot.getProductData().getCode());
		for (ProductData p : home.productAdapter.getList())
			codes.add(p.getCode());
		return codes;
	}

	@Test
	public void feedFillsSlotsThenListAndResorts() {
		List<String> newest = List.of("P0005", "P0003", "P0002", "P0004", "P0001", "P0006");
		waitUntil(() -> feed().equals(newest));
		assertEquals(1, home.productAdapter.getCount()); // the two left share one row

		home.layout.sortMenu.getChildAt(1).performClick(); // the filter icon shows the two sorts
		home.layout.sortMenu.getChildAt(3).performClick(); // most viewed
		waitUntil(() -> feed().equals(List.of("P0002", "P0004", "P0006", "P0001", "P0005", "P0003")));
		home.layout.sortMenu.getChildAt(2).performClick(); // newest
		waitUntil(() -> feed().equals(newest));
	}

	/** Dots drawn by the indicator: one per page, then the filled one of the current page. */
	static List<Float> dots(AdPager pager) {
		Canvas canvas = new Canvas();
		pager.indicator.draw(canvas);
		ShadowCanvas shadow = Shadow.extract(canvas);
		List<Float> x = new ArrayList<Float>();
		for (int i = 0; i < shadow.getCirclePaintHistoryCount(); i++)
			x.add(shadow.getDrawnCircle(i).centerX);
		return x;
	}

	@Test
	public void adsRotateAndOpenTheirTargets() {
		AdPager pager = home.layout.adLayout.adPager;
		waitUntil(() -> pager.adAdapter.getCount() == 3 && dots(pager).size() == 4);
		List<Float> dots = dots(pager);
		assertEquals(dots.get(0), dots.get(3)); // page 1 is lit
		waitUntil(() -> pager.viewPager.getCurrentItem() == 1); // moves on by itself after 5 s

		CacheImageView banner = home.layout.adLayout.adImage;
		waitUntil(() -> banner.getDrawable() != null);
		banner.performClick();
		assertEquals("P0004", shadowOf(main).getNextStartedActivity().getStringExtra("code"));

		// At the second page the pager holds all three.
		Set<String> targets = new HashSet<String>();
		for (int i = 0; i < pager.viewPager.getChildCount(); i++) {
			pager.viewPager.getChildAt(i).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			if (intent.hasExtra("code"))
				targets.add(intent.getStringExtra("code"));
			else if (intent.hasExtra("newsDetail")) { // the news screen shows the ad's news item
				View news = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get().getWindow().getDecorView();
				if (find(news, TextView.class, t -> t.getText().toString().equals("新會員註冊禮")) != null)
					targets.add("N0002");
			} else
				targets.add(intent.getAction() + " " + intent.getData());
		}
		assertEquals(Set.of("P0001", "N0002", Intent.ACTION_VIEW + " http://127.0.0.1:8080/img/orange/A0003_page.png"),
				targets);
	}
}
