/*
 * A filter button that shows or hides a background strip holding two sort buttons, one by time and
 * one by popularity. Clicking a sort button lights only its own icon, stores the choice in
 * currentSort and reports it to the OnSortMenuClick listener. getSort turns that choice into
 * "time" or "hot". The layout transition animates the strip as it appears and disappears.
 */
package com.zenbebex.emage.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class FilterView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Base size passed to addView: the strip is 3.7 times as wide (44.4 by 12), and the filter
	 * button is 11 by 11.
	 */
	float height = 12f;

	View backGImage;
	View filterButton;
	ImageView timeSortButton, hotSortButton;

	/**
	 * Starts true, so the strip and the sort buttons stay GONE until the filter button is first
	 * clicked.
	 */
	boolean hide = true;

	public FilterView(Context context) {
		super(context);
		setLayoutTransition(new LayoutTransition());
		backGImage = addView(new View(context), height * 3.7f, height);
		backGImage.setBackgroundResource(R.drawable.bg_filter);

		filterButton = addView(new View(context), height - 1, height - 1,
				backGImage, ALIGN_RIGHT);
		filterButton.setBackgroundResource(R.drawable.ic_filter);
		setMargin(filterButton, 0, 0.5f, 0.5f, 0);
		filterButton.setOnClickListener(this);

		timeSortButton = addView(new ImageView(context), 15.5f, height);
		setPadding(timeSortButton, 3);
		timeSortButton.setOnClickListener(this);

		hotSortButton = addView(new ImageView(context), 15.5f, height,
				timeSortButton, RIGHT_OF);
		setPadding(hotSortButton, 3);
		hotSortButton.setOnClickListener(this);

		initIcon();
		// Time is the first choice shown lit, which matches the default of currentSort.
		timeSortButton.setImageResource(R.drawable.ic_filter_time_on);

		reFlashVisibility();
	}

	/**
	 * Only the strip and the sort buttons are toggled; the filter button stays visible, so the
	 * strip can be opened again.
	 */
	void reFlashVisibility() {
		int visibility = View.VISIBLE;
		if (hide)
			visibility = View.GONE;

		backGImage.setVisibility(visibility);
		timeSortButton.setVisibility(visibility);
		hotSortButton.setVisibility(visibility);

	}

	void initIcon() {
		timeSortButton.setImageResource(R.drawable.ic_filter_time_off);
		hotSortButton.setImageResource(R.drawable.ic_filter_hot_off);
	}

	public static final int WHICH_SORT_TIME = -1;
	public static final int WHICH_SORT_HOT = -3;
	int currentSort = WHICH_SORT_TIME;

	@Override
	public void onClick(View v) {
		if (v == filterButton) {
			hide = !hide;
			reFlashVisibility();
		} else {
			// Sets both icons to off before lighting the clicked one, so only one shows as on.
			initIcon();
			if (v == timeSortButton) {
				currentSort = WHICH_SORT_TIME;
				timeSortButton.setImageResource(R.drawable.ic_filter_time_on);
				onSortMenuClick.onClick(currentSort);
			}
			if (v == hotSortButton) {
				currentSort = WHICH_SORT_HOT;
				hotSortButton.setImageResource(R.drawable.ic_filter_hot_on);
				onSortMenuClick.onClick(currentSort);
			}
		}

	}

	/**
	 * Always returns false, so touches go on to the children and this layout never takes the
	 * gesture from them.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		return false;
	}

	public static interface OnSortMenuClick {
		public abstract void onClick(int which);
	}

	/**
	 * A no-op default lets onClick call the listener without a null check before one is set.
	 */
	OnSortMenuClick onSortMenuClick = new OnSortMenuClick() {
		@Override
		public void onClick(int which) {
		}
	};

	public void setOnSortMenuClick(OnSortMenuClick onSortMenuClick) {
		this.onSortMenuClick = onSortMenuClick;
	}

	public String getSort() {
		switch (currentSort) {
		case WHICH_SORT_TIME:
			return "time";
		case WHICH_SORT_HOT:
			return "hot";
		}
		// Falls back to "time" for any value other than the two constants.
		return "time";
	}

}
