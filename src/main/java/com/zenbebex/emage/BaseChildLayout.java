/*
 * Builds the banner-plus-content layout for child screens on top of BaseLayout's banner. The left
 * button gets a back arrow, a content area is added below the banner, and a centred title takes
 * its colour and size from A.cache. Callers add their views to contentLayout and change the title
 * through setTitleText.
 */
package com.zenbebex.emage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;

public class BaseChildLayout extends BaseLayout {
    protected TextView titleText;
    protected RelativeLayout contentLayout;

    public BaseChildLayout(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        bannerLeftButton.setImageResource(R.drawable.ic_arrow_back);
        setPadding(bannerLeftButton, 5);
        contentLayout = addView(new RelativeLayout(context), FILL_PARENT, FILL_PARENT,
                bannerLayout, RelativeLayout.BELOW);
        // This fixed colour replaces the banner colour BaseLayout set from A.cache.
        bannerLayout.setBackgroundColor(Color.parseColor("#786aa7"));
        titleText = bannerLayout.addView(new TextView(context), WRAP_CONTENT, FILL_PARENT,
                RelativeLayout.CENTER_HORIZONTAL);
        titleText.setTextColor(Color.parseColor(A.cache.getBannerTextColor()));
        titleText.setGravity(Gravity.CENTER);
        // The cached size is passed through m.floatWidth, and the result is applied as a pixel
        // size.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m
                .floatWidth(A.cache.getTitleTextSize()));
        titleText.setText(R.string.app_name);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public TextView getTitleText() {
        return titleText;
    }
}
