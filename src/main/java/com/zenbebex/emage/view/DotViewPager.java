/*
 * Puts a ViewPager filling the whole layout and a circle page indicator centered at its bottom
 * edge, filled with a cached banner color. Callers set the adapter first, then call
 * reFlashIndicator to bind the indicator to the pager.
 */
package com.zenbebex.emage.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.zenbebex.emage.A;
import com.viewpagerindicator.CirclePageIndicator;

import myandroid.layout.RelativeLayout;

public class DotViewPager extends RelativeLayout {

	ViewPager viewPager;
	CirclePageIndicator indicator;

	public DotViewPager(Context context) {
		super(context);
		viewPager = addView(new ViewPager(context), FILL_PARENT, FILL_PARENT);
		indicator = addView(new CirclePageIndicator(context), WRAP_CONTENT, WRAP_CONTENT, CENTER_HORIZONTAL, ALIGN_PARENT_BOTTOM);
		indicator.setPageColor(Color.DKGRAY);
		// Color.parseColor throws IllegalArgumentException if the cached string is not a color it
		// can parse.
		indicator.setFillColor(Color.parseColor(A.cache.getBannerBackColor()));
		indicator.setRadius(m.floatWidth(1));
		setPadding(indicator, 1);
	}

	boolean isTouch = false;

	public void stopLoop() {
		isTouch = true;
	}

	public void setAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
	}

	/**
	 * Call after setAdapter and again after the page count changes, since the indicator reads the
	 * pager's adapter when it is bound.
	 */
	public void reFlashIndicator() {
		indicator.setViewPager(viewPager);
	}

}
