/*
 * An image button that toggles the like state of a ProductData. Each click flips the flag, adds
 * the product to the favorites or removes it, and redraws the icon. Only liking also sends an
 * addFavorite request, and its response is only logged.
 */
package com.zenbebex.emage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.shuttle.R;

import myandroid.tools.Develop;

public class LikeButton extends ImageView implements View.OnClickListener,
		AsyncHttpCallBack {

	ProductData productData;

	public LikeButton(Context context) {
		super(context);
	}

	/**
	 * Must run before any click or reFlash, because both read productData; the click listener is
	 * attached only here.
	 */
	public void setProductData(ProductData productData) {
		this.productData = productData;
		setOnClickListener(this);
		reFlash();
	}

	public void reFlash() {
		if (productData.isLike())
			setImageResource(R.drawable.ic_product_like);
		else
			setImageResource(R.drawable.ic_product_unlike);
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped first, so the branch below acts on the new state.
		productData.setLike(!productData.isLike());
		if (productData.isLike()) {
			Develop.e(this, "productData.getCode():" + productData.getCode());
			Api.addFavorite(productData.getCode(), this);
			A.favoriteData.addFavorite(productData);
		} else
			A.favoriteData.removeFavorite(productData);
		reFlash();
	}

	@Override
	public void onResponse(AsyncHttpResponse r) {
		Develop.i(this, r.getResponse());
	}

}
