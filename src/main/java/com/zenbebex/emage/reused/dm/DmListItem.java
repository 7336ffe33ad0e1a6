/*
 * A list cell that stacks an image, a centered subject line and a tip strip, and draws a teal
 * rectangle inset from its edges. setDmSimpleData fills the subject and decides what the tip strip
 * shows, or hides it.
 */
package com.zenbebex.emage.reused.dm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.view.CacheImageView;
import com.zenbebex.shuttle.R;

import myandroid.layout.RelativeLayout;
import myandroid.tools.Develop;

public class DmListItem extends RelativeLayout {

	public CacheImageView dmImage;
	public TextView tipText;
	public TextView dmSubject;

	public DmListItem(Context context) {
		super(context);

		// ViewGroups skip onDraw by default, so without this the border in onDraw would never be
		// painted.
		setWillNotDraw(false);

		dmImage = addView(new CacheImageView(context), FILL_PARENT, 40, new int[] {});
		setMargin(dmImage, 2, 2, 2, 0);

		dmSubject = addView(new TextView(context), FILL_PARENT, 11, dmImage, BELOW);
		dmSubject.setGravity(Gravity.CENTER);
		dmSubject.setTextSize(TypedValue.COMPLEX_UNIT_PX, m
				.floatWidth(4.5f));
		setMargin(dmSubject, 2, 0, 2, 2);

		tipText = addView(new TextView(context), FILL_PARENT, WRAP_CONTENT, dmSubject, BELOW);
		tipText.setTextColor(Color.WHITE);
		// Color.parseColor throws IllegalArgumentException for a color string it can't parse,
		// which would make construction fail.
		tipText.setBackgroundColor(Color.parseColor(A.cache.getBannerBackColor()));
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m
				.floatWidth(3.5f));
		setMargin(tipText, 1, 0, 1, 1);
		setPadding(tipText, 1, 0, 0f, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int tlineMarginWidth = 2;
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// The inset is a thirtieth of the width and is used on all four sides. For example, width
		// 300 gives 10, so the lines run from x 10 to 290 and from y 10 to height minus 10. Widths
		// under 30 give an inset of 0.
		int left = width / 30;
		int top = left;

		Paint paint = new Paint();
		// The 2 px stroke is centered on each line.
		paint.setStrokeWidth(tlineMarginWidth);
		paint.setColor(Color.rgb(20, 175, 173));
		canvas.drawLine(left, top, left, height - top, paint);
		canvas.drawLine(left, top, width - left, top, paint);
		canvas.drawLine(width - left, top, width - left, height - top, paint);
		canvas.drawLine(left, height - top, width - left, height - top, paint);
	}

	/**
	 * The tip strip is hidden for a null distance and shows a non-empty distance. An empty
	 * distance with hits other than -1 shows the click-count label followed by the hits, so hits 5
	 * gives the label then "5". Anything else hides it. These empty and -1 values are what
	 * DmSimpleData stores when the keys are absent.
	 */
	public void setDmSimpleData(DmSimpleData dmSimpleData) {
		Develop.e(this, "dmSimpleData.hits:" + dmSimpleData.hits);
		dmSubject.setText(dmSimpleData.getSubject());
		if (dmSimpleData.getDistance() == null) {
			tipText.setText(null);
			tipText.setVisibility(View.GONE);
		} else if (dmSimpleData.getDistance().length() != 0) {
			tipText.setText(dmSimpleData.getDistance());
			tipText.setVisibility(View.VISIBLE);
		} else if (dmSimpleData.getHits() != -1) {
			tipText.setText(context.getString(R.string.dm_clickcount)
					+ dmSimpleData.getHits());
			tipText.setVisibility(View.VISIBLE);
		} else {
			tipText.setText(null);
			tipText.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the subject text changes; the tip strip is left as it was.
	 */
	public void setSubject(String subject) {
		dmSubject.setText(subject);
	}

}
