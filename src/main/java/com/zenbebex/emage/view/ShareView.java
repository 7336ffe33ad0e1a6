/*
 * A share toggle: clicking the share button shows or hides a background strip and a row of three
 * share buttons to its right. It also swaps its own icon between on and off.
 */
package com.zenbebex.emage.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class ShareView extends RelativeLayout implements View.OnClickListener {

	ImageView backImage;

	ImageView shareButton, fbButton, lineButton, mailButton;

	public ShareView(Context context) {
		super(context);
		// Animates the strip and buttons as they appear and disappear when their visibility
		// changes.
		setLayoutTransition(new LayoutTransition());

		// Added first, so it draws under the buttons added after it; it starts hidden along with
		// the three share buttons.
		backImage = addView(new ImageView(context), 42f, 10f);
		backImage.setVisibility(View.GONE);
		backImage.setImageResource(R.drawable.bg_share);

		shareButton = addView(new ImageView(context), 10f, 10f);
		shareButton.setImageResource(R.drawable.ic_share_off);
		shareButton.setOnClickListener(this);

		// Each share button is placed right of the one before it, so the row reads share, fb,
		// line, mail.
		fbButton = addView(new ImageView(context), 8, 10, shareButton, RIGHT_OF);
		fbButton.setImageResource(R.drawable.ic_share_fb);
		fbButton.setVisibility(View.GONE);
		setMargin(fbButton, 1, 0, 0, 0.5f);

		lineButton = addView(new ImageView(context), 8, 10, fbButton, RIGHT_OF);
		lineButton.setImageResource(R.drawable.ic_share_line);
		lineButton.setVisibility(View.GONE);
		setMargin(lineButton, 1, 0, 0, 0.5f);

		mailButton = addView(new ImageView(context), 8, 10, lineButton, RIGHT_OF);
		mailButton.setImageResource(R.drawable.ic_share_mail);
		mailButton.setVisibility(View.GONE);
		setMargin(mailButton, 1, 0, 0, 0.5f);
	}

	/**
	 * Starts false, which matches the hidden views and the off icon set in the constructor.
	 */
	boolean show = false;

	@Override
	public void onClick(View v) {
		// Clicks from any other view are ignored; only the share button toggles the row.
		if (v == shareButton) {
			if (show) {
				shareButton.setImageResource(R.drawable.ic_share_off);
				backImage.setVisibility(View.GONE);
				fbButton.setVisibility(View.GONE);
				lineButton.setVisibility(View.GONE);
				mailButton.setVisibility(View.GONE);
			} else {
				shareButton.setImageResource(R.drawable.ic_share_on);
				backImage.setVisibility(View.VISIBLE);
				fbButton.setVisibility(View.VISIBLE);
				lineButton.setVisibility(View.VISIBLE);
				mailButton.setVisibility(View.VISIBLE);
			}
			// Flipped after the branch, so the branch reads the state from before the click.
			show = !show;
		}

	}

}
