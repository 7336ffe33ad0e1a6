/*
 * A button with a rounded-rectangle background that switches between a look built from the cached
 * button colors and a light-gray disabled look.
 */
package com.zenbebex.emage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.zenbebex.emage.A;

public class EButton extends Button {

	/**
	 * Both color setters share this one drawable; each recolors it and sets it again as the
	 * background.
	 */
	GradientDrawable gradientDrawable = new GradientDrawable();

	public EButton(Context context) {
		super(context);
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setCornerRadius(10);
		setNormalColor();
	}

	public void setDisableColor() {
		gradientDrawable.setColor(Color.LTGRAY);
		setBackground(gradientDrawable);
		setTextColor(Color.BLACK);
	}

	public void setNormalColor() {
		gradientDrawable.setColor(Color.parseColor(A.cache.getButtonBackColor()));
		setBackground(gradientDrawable);
		setTextColor(Color.parseColor(A.cache.getButtonTextColor()));
	}

}
