/*
 * Builds a padded, full-screen ScrollView holding a single grey TextView filled with the
 * service-terms string resource, so long terms scroll vertically.
 */
package com.zenbebex.emage.activity.serviceterms;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class ServiceTermsLayout extends RelativeLayout {

	TextView tremText;

	public ServiceTermsLayout(Context context) {
		super(context);
		setPadding(5);
		ScrollView sv = addView(new ScrollView(context), FILL_PARENT, FILL_PARENT, new int[] {});
		tremText = new TextView(context);
		// A ScrollView accepts only one direct child, so this text view is its whole content.
		sv.addView(tremText);
		tremText.setTextColor(Color.rgb(0x89, 0x89, 0x89));
		tremText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				m.floatWidth(6.0f));
		tremText.setText(R.string.serviceterms_text_terms);

	}
}
