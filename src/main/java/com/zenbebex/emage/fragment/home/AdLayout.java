/*
 * Header block of the home list. It stacks an AdPager, two rows of two ProductSingleItem views,
 * and a 40-high banner image. The constructor sends the ad-list request at once with this layout
 * as callback. onResponse fills the pager with the "ad_index" ads and shows the first "ad_list" ad
 * in the banner. The four product slots are filled from outside by HomeFragment.
 */
package com.zenbebex.emage.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.ProductSingleItem;
import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;
import com.zenbebex.emage.activity.productdetail.ProductDetailActivity;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.emage.view.CacheImageView;

import java.io.File;

import myandroid.layout.LinearLayout;
import myandroid.layout.RelativeLayout;
import myandroid.tools.Develop;

public class AdLayout extends RelativeLayout implements AsyncHttpCallBack {

	/**
	 * HomeFragment also reaches this pager, to stop its auto-advance thread on destroy.
	 */
	AdPager adPager;
	LinearLayout productRow1;
	ProductSingleItem productSingleItem1;
	ProductSingleItem productSingleItem2;
	LinearLayout productRow2;
	ProductSingleItem productSingleItem3;
	ProductSingleItem productSingleItem4;

	CacheImageView adImage;

	public AdLayout(Context context) {
		super(context);

		adPager = addView(new AdPager(context), FILL_PARENT,
				WRAP_CONTENT);
		setMargin(adPager, 1.5F, 2, 1.5F, 2);

		productRow1 = addView(new LinearLayout(context),
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, adPager,
				BELOW);
		// Both items in a row get weight 1, so they split the row's width evenly.
		productSingleItem1 = productRow1.addMView(new ProductSingleItem(
				context), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				1);

		productSingleItem2 = productRow1.addMView(new ProductSingleItem(
				context), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				1);

		productRow2 = addView(new LinearLayout(context),
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				productRow1, BELOW);
		productSingleItem3 = productRow2.addMView(new ProductSingleItem(
				context), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				1);

		productSingleItem4 = productRow2.addMView(new ProductSingleItem(
				context), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				1);

		adImage = addView(new CacheImageView(context),
				FILL_PARENT, 40, productRow2, BELOW);
		setMargin(adImage, 1.5f, 0, 1.5f, 2);

		// The request goes out as soon as the view is built, so each AdLayout instance sends one
		// ad request.
		Api.getAdList(this);
	}

	@Override
	public void onResponse(AsyncHttpResponse r) {
		Develop.e(this, "r.getResponse():" + r.getResponse());
		AdListApiData adListApiData = new AdListApiData(r.getResponse());
		if (adListApiData.isSuccess()) {
			// The pager gets the new pages first, and the indicator is then re-attached to the
			// pager.
			adPager.adAdapter.setAdDatas(adListApiData.getAdIndex());
			adPager.indicator.setViewPager(adPager.viewPager);
			// Only the first "ad_list" entry is used. With an empty list the banner gets no image
			// and no click listener.
			if (adListApiData.getAdList().size() != 0) {
				final AdData adData = adListApiData.getAdList().get(0);
				adImage.cacheImage(
						adData.getImage(),
						new File(A.adCacheDir, adData.getCode()));

				adImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This routes taps the same way as AdAdapter's pages: product, then news,
						// then URL, and otherwise nothing.
						if (adData.isProduct()) {
							Intent intent = new Intent(context,
									ProductDetailActivity.class);
							intent.putExtra("code", adData.getproduct());
							context.startActivity(intent);
						} else if (adData.isNews()) {
							Intent intent = new Intent(context,
									NewsDetailActivity.class);
							intent.putExtra("newsDetail", adData.getNews());
							context.startActivity(intent);
						} else if (adData.isUrl()) {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(adData.getUrl()));
							context.startActivity(intent);
						}
					}
				});
			}

		}
	}
}
