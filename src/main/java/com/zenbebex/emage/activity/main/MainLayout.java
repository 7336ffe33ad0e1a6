/*
 * Builds the main screen frame. It adds a fragment container below the banner, tagged with
 * FRAGMENT_ID, that MainActivity replaces panels into. It also puts a title ViewFlipper inside the
 * banner, which animates each new title up into view. The menu comes from initMenu in the base
 * layout.
 */
package com.zenbebex.emage.activity.main;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbebex.emage.A;
import com.zenbebex.emage.BaseLayout;
import com.zenbebex.shuttle.R;

public class MainLayout extends BaseLayout {
	/**
	 * FragmentTransaction.replace finds the container by this id, so no other view in the
	 * hierarchy may share it.
	 */
	public static final int FRAGMENT_ID = 1357;
	FrameLayout fragmentLayout;
	ImageView closeMaskButton;
	ViewFlipper titleFlipper;

	public MainLayout(Context context) {
		super(context);
		setLayoutTransition(new LayoutTransition());
		fragmentLayout = addView(new FrameLayout(context), LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, bannerLayout, new int[] { RelativeLayout.BELOW });
		fragmentLayout.setId(FRAGMENT_ID);
		titleFlipper = bannerLayout.addView(new ViewFlipper(context),
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, new int[0]);
		titleFlipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_up_in));
		titleFlipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_up_out));
		initMenu();
	}

	public void setTitle(CharSequence title) {
		TextView currentTextView = (TextView) titleFlipper.getCurrentView();
		// A new title view is only pushed when the text differs from the one shown, so repeating
		// the same title causes no animation.
		if (currentTextView == null
				|| !currentTextView.getText().toString()
						.equals(title.toString())) {
			TextView title_text = new TextView(getContext());
			title_text.setText(R.string.app_name);
			title_text.setTextColor(Color
					.parseColor(A.cache.getBannerTextColor()));
			title_text.setGravity(Gravity.CENTER);
			title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(bannerTextSize));
			title_text.setText(title);
			// The flipper keeps at most two views, the old title and the incoming one. With two
			// present, the oldest is dropped, the new view becomes the second child, and showNext
			// animates to it.
			if (titleFlipper.getChildCount() >= 2) {
				titleFlipper.removeViewAt(0);
			}
			titleFlipper.addView(title_text);
			titleFlipper.showNext();
		}
	}

}
