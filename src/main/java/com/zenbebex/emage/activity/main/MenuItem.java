/*
 * A single menu row: a white background holding an icon and a bold black label side by side,
 * centred in the row. setSubject and setIcon fill it after construction.
 */
package com.zenbebex.emage.activity.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import myandroid.layout.LinearLayout;
import myandroid.layout.RelativeLayout;

public class MenuItem extends RelativeLayout {
	ImageView iconImage;
	TextView subjectText;

	public MenuItem(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		LinearLayout contentLayout = addView(new LinearLayout(context),
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[] { CENTER_IN_PARENT });
		// The vertical margins of 3 give the row its top and bottom spacing, since the content
		// only wraps its own size.
		setMargin(contentLayout, 0, 3, 0, 3);
		iconImage = contentLayout.addMView(new ImageView(context), 8, 8);
		setPadding(iconImage, 2);
		subjectText = contentLayout.addMView(new TextView(context), LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		subjectText.setGravity(Gravity.CENTER_VERTICAL);
		subjectText.setTypeface(null, Typeface.BOLD);
		// Text size is given in raw pixels, so it comes from m rather than from scaled sp units.
		subjectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(4.5f));
		subjectText.setTextColor(Color.BLACK);
	}
	public void setSubject(String subject) {
		subjectText.setText(subject);
	}
	public void setIcon(int icon) {
		iconImage.setImageResource(icon);
	}

}
