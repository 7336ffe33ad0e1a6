/*
 * Lays out member sub-screens on a white background, with a light grey banner of height 10.0F. The
 * banner holds a back-arrow image and a bold centred title. bannerLayout is public so callers can
 * place content below it and listen for clicks on it.
 */
package com.zenbebex.emage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class MemberChildLayout extends RelativeLayout {
    public RelativeLayout bannerLayout;
    protected ImageView backButton;
    protected TextView titleText;

    public MemberChildLayout(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);

        bannerLayout =
            addView(new RelativeLayout(context), FILL_PARENT, 10.0F);
        bannerLayout.setBackgroundColor(Color.rgb(220, 220, 220));

        backButton =
            bannerLayout.addView(new ImageView(context), 10.0F, 10.0F);
        setPadding(backButton, 2);
        // The arrow has no listener of its own; MemberChildFragment listens on the whole
        // bannerLayout instead.
        backButton.setImageResource(R.drawable.ic_arrow_left_gary);

        titleText =
            bannerLayout.addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT,
                RelativeLayout.CENTER_IN_PARENT);
        // The size is m.floatWidth(5) applied as pixels, the same conversion BaseChildLayout uses
        // for its cached title size.
        titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
            m.floatWidth(5));
        titleText.setTypeface(null, Typeface.BOLD);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

}
