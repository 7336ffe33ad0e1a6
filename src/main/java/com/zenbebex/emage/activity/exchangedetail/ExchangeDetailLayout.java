/*
 * Lays out an exchange offer. An image pager with indicator dots sits on top, and a centered
 * column below it holds the subject, a point icon with the cost, a one-pixel divider and the
 * exchange button. setExchangeData feeds the offer's images to the pager's adapter, refreshes the
 * indicator and fills the cost and subject text. The activity attaches its own listener to the
 * button through the package-visible field.
 */
package com.zenbebex.emage.activity.exchangedetail;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.fragment.coupon.ExchangeData;
import com.zenbebex.emage.view.DotViewPager;
import com.zenbebex.emage.view.EButton;
import com.zenbebex.shuttle.R;

import java.util.Arrays;

import myandroid.layout.LinearLayout;
import myandroid.layout.RelativeLayout;

public class ExchangeDetailLayout extends RelativeLayout implements View.OnClickListener{
	DotViewPager dotViewPager ;
	ExchangeData exchangeData;
	ExchangeAdapter productAdapter;
	EButton exchangeButton;
	TextView subjectText,costText;
	public ExchangeDetailLayout(Context context) {
		super(context);
		
		
		dotViewPager  = addView(new DotViewPager(context), 100f,100f);
		// The adapter is kept so setExchangeData can hand it new image lists later.
		dotViewPager.setAdapter(productAdapter= new ExchangeAdapter(context));
		RelativeLayout rLayout = addView(new RelativeLayout(context), 68,WRAP_CONTENT,dotViewPager,BELOW,CENTER_HORIZONTAL);
		setMargin(rLayout, 0, 3, 0, 0);
		
		subjectText = rLayout.addView(new TextView(context), WRAP_CONTENT,WRAP_CONTENT,dotViewPager,BELOW,CENTER_HORIZONTAL);
		subjectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(3.5f));
		subjectText.setTextColor(Color.rgb(129, 129, 129));
		
		LinearLayout linearLayout =  rLayout.addView(new LinearLayout(context), WRAP_CONTENT,10,subjectText,CENTER_HORIZONTAL,BELOW);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		ImageView pointImageView = linearLayout.addMView(new ImageView(context), 8, WRAP_CONTENT);
		pointImageView.setImageResource(R.drawable.ic_exchange_point);
		costText = linearLayout.addMView(new TextView(context), WRAP_CONTENT, 10);
		// The cost colour follows the cached banner colour string. Color.parseColor throws
		// IllegalArgumentException if that string is not a valid colour.
		costText.setTextColor(Color.parseColor(A.cache.getBannerBackColor()));
		costText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(4));
		costText.setGravity(Gravity.CENTER_VERTICAL);
		
		// The divider is added with a fractional height and then forced to exactly 1 pixel, so it
		// stays a hairline whatever that fraction resolves to.
		View view = rLayout.addView(new View(context), FILL_PARENT,0.1f,linearLayout,BELOW);
		view.getLayoutParams().height=1;
		view.setBackgroundColor(Color.rgb(129, 129, 129));
		setMargin(view, 0, 3, 0, 3);
		
		
		
		exchangeButton = rLayout.addView(new EButton(context), 70,15,view,BELOW,CENTER_HORIZONTAL);
		exchangeButton.setText(R.string.exchange_text_exchange);
	}
	public void setExchangeData(ExchangeData exchangeData) {
		this.exchangeData = exchangeData;
		// Arrays.asList gives a fixed-size list backed by the image array, which the adapter then
		// holds directly.
		productAdapter.setAdDatas(Arrays.asList(exchangeData.getImage()));
		// The indicator is refreshed after the adapter's list changes, so it can match the new
		// image count.
		dotViewPager.reFlashIndicator();
		costText.setText(String.valueOf(exchangeData.getCost()));
		subjectText.setText(exchangeData.getSubject());
		
	}
	@Override
	public void onClick(View v) {
	}
}
