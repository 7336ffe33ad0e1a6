/*
 * Wraps a Spinner in a rounded box with a light-gray outline and shows an arrow image at the right
 * edge, centered vertically.
 */
package com.zenbebex.emage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.Spinner;

import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class ESpinner extends RelativeLayout {

	ImageView arrowImage;
	public Spinner spinner;

	public ESpinner(Context context) {
		super(context);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setCornerRadius(10);
		gradientDrawable.setStroke(m.intWidth(0.5f), Color.LTGRAY);
		setBackground(gradientDrawable);
		// The arrow is added before the spinner, so the spinner, added later, draws above it and
		// takes touches across the whole box.
		arrowImage = addView(new ImageView(context), 3, 3, CENTER_VERTICAL, ALIGN_PARENT_RIGHT);
		arrowImage.setImageResource(R.drawable.ic_spinner_arrow);
		setMargin(arrowImage, 0, 0, 4, 0);
		spinner = addView(new Spinner(context), FILL_PARENT, FILL_PARENT);
		// With no background, the spinner is transparent, so the box's outline and the arrow under
		// it show through.
		spinner.setBackground(null);
	}
}
