package com.zenbebex.emage.activity.search;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import myandroid.layout.RelativeLayout;

/**
 * One cell of the hot word grid. Public with a (Context) constructor, as AutoAdapter builds it by
 * reflection.
 */
public class HotItem extends RelativeLayout {
	TextView hotText;

	public HotItem(Context context) {
		super(context);
		hotText = addView(new TextView(context), FILL_PARENT, 12f, CENTER_IN_PARENT);
		hotText.setGravity(Gravity.CENTER);
		hotText.setSingleLine();
		hotText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(4.5f));
		hotText.setTextColor(Color.BLACK);
	}
}
