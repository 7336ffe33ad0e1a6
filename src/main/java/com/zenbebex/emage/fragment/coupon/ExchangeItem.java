/*
 * One row of the exchange list. The constructor lays out a 100 by 100 image, with the subject text
 * below it on the left and the cost below it on the right. A point icon sits left of the cost, and
 * a 10-high empty view under the subject pads the row's bottom. setExchangeData fills the texts
 * and starts loading the image, with a cache file in A.exchangeDir named by the item's code.
 */
package com.zenbebex.emage.fragment.coupon;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.view.CacheImageView;
import com.zenbebex.shuttle.R;

import java.io.File;

import myandroid.layout.RelativeLayout;

public class ExchangeItem extends RelativeLayout {

	CacheImageView exchangeImage;
	TextView subjectText;
	TextView costText;

	/**
	 * The last data bound by setExchangeData. Rows are reused by the adapter, so this is replaced
	 * on every bind.
	 */
	ExchangeData exchangeData;

	public ExchangeItem(Context context) {
		super(context);

		exchangeImage = addView(new CacheImageView(context),
				100f, 100f);

		subjectText = addView(new TextView(context),
				WRAP_CONTENT, WRAP_CONTENT, exchangeImage, BELOW);
		subjectText.setTextColor(Color.rgb(0x81, 0x81, 0x81));
		// The size is given in raw pixels, so the value from floatWidth is applied without further
		// scaling.
		subjectText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				m.floatWidth(4));
		setMargin(subjectText, 2, 2, 0, 2);

		costText = addView(new TextView(context),
				WRAP_CONTENT, WRAP_CONTENT, exchangeImage, BELOW, ALIGN_PARENT_RIGHT);

		costText.setTextColor(Color.rgb(0xf1, 0x4a, 0x9a));
		costText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				m.floatWidth(4));
		setMargin(costText, 0, 2, 2, 2);	
		
		// The icon is 8 wide and is aligned to the cost text's top and bottom, so its height
		// follows the text's height.
		ImageView pointImage=addView(new ImageView(context), 8, WRAP_CONTENT,costText,LEFT_OF,ALIGN_TOP,ALIGN_BOTTOM);
		pointImage.setImageResource(R.drawable.ic_exchange_point);
		setMargin(pointImage, 0, 0, 1, 0);
		
		// Only used for spacing. It sits below the subject and fills the width.
		View view=addView(new View(context), FILL_PARENT, 10, subjectText,BELOW);
	}

	public void setExchangeData(ExchangeData exchangeData) {
		this.exchangeData = exchangeData;
		subjectText.setText(exchangeData.subject);
		// The cost is turned into text first, because TextView.setText given an int treats it as a
		// string resource id.
		costText.setText(String.valueOf(exchangeData.cost));

		// The cache file name comes only from the code, so items that share a code also share one
		// cached image file.
		exchangeImage
				.cacheImage(exchangeData.getImage(), new File(
						A.exchangeDir, exchangeData.getCode()),
						m.widthPixels);
	}
}
