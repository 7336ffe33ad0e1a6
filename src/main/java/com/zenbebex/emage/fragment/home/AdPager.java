/*
 * Auto-advancing ad carousel: a 40-high ViewPager backed by AdAdapter, with a circle indicator at
 * bottom center. A LoopThread sleeps 5 seconds between steps and, while isTouch is false, sends a
 * message to the handler, which moves the pager one page forward and wraps to 0. A touch sets
 * isTouch and ends the loop; a release clears it and starts a new thread if the old one has ended.
 * stopLoop ends the loop the same way as a touch.
 */
package com.zenbebex.emage.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.zenbebex.emage.A;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.viewpagerindicator.CirclePageIndicator;

import myandroid.layout.RelativeLayout;

public class AdPager extends RelativeLayout implements AsyncHttpCallBack {
	ViewPager viewPager;
	AdAdapter adAdapter;

	CirclePageIndicator indicator;

	/**
	 * Written by the touch listener and stopLoop, and read by the loop thread. While it is true no
	 * advance is sent, and the thread's loop exits.
	 */
	boolean isTouch = false;

	LoopThread loopThread = new LoopThread();
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// With 3 pages and page 2 showing, index becomes 3, which is at least the count of 3,
			// so it wraps to 0.
			int index = viewPager.getCurrentItem() + 1;
			if (index >= adAdapter.getCount()) {
				index = 0;
			}
			// With no pages, setCurrentItem is skipped.
			if (adAdapter.getCount() != 0) {
				viewPager.setCurrentItem(index);
			}
		};
	};

	public AdPager(Context context) {
		super(context);
		viewPager = addView(new ViewPager(context), FILL_PARENT,
				40);
		viewPager.setAdapter(adAdapter = new AdAdapter(context));

		indicator = addView(new CirclePageIndicator(
				context), WRAP_CONTENT, WRAP_CONTENT, CENTER_HORIZONTAL,
				ALIGN_PARENT_BOTTOM);
		indicator.setPageColor(Color.DKGRAY);
		// Color.parseColor throws IllegalArgumentException if the cached color string is not in a
		// form it accepts.
		indicator.setFillColor(Color.parseColor(A.cache
				.getBannerBackColor()));
		indicator.setRadius(m.floatWidth(1));
		setPadding(indicator, 1);

		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any event except ACTION_UP and ACTION_CANCEL pauses auto-advance. On release a new
				// thread starts only if the old one ended, because a Thread cannot be started twice.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					isTouch = false;
					if (!loopThread.isAlive()) {
						loopThread = new LoopThread();
						loopThread.start();
					}
					break;
				default:
					isTouch = true;
					break;
				}
				return false;
			}
		});

		// The loop starts as soon as the pager is built, even before any ads have arrived.
		loopThread.start();
	}

	@Override
	public void onResponse(AsyncHttpResponse r) {

	}

	class LoopThread extends Thread {
		public void run() {
			while (!isTouch) {
				try {
					// After the sleep, isTouch is checked again, so a touch during the 5-second
					// wait cancels that step.
					sleep(5000);
					if (!isTouch) {
						handler.sendEmptyMessage(0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
	}

	public void stopLoop() {
		// The thread notices this at its next check, which is at most 5 seconds away. A later
		// touch release starts a new thread.
		isTouch = true;
	}
}
