/*
 * Lays out one product row in code: a 100-unit square image with a small like button at the top
 * right. Beneath the image sit the subject on the left and the price in red on the right, followed
 * by a 3-unit spacer. setProductData binds the texts and hands the product to the like button.
 * ProductBarAdapter fills the image.
 */
package com.zenbebex.emage.fragment.product;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.view.CacheImageView;
import com.zenbebex.emage.view.LikeButton;

import myandroid.layout.RelativeLayout;

public class ProductBarItem extends RelativeLayout {

	CacheImageView productImage;
	TextView subjectText;
	TextView costText;
	ProductData productData;
	LikeButton likeButton;

	public ProductBarItem(Context context) {
		super(context);

		productImage = addView(new CacheImageView(context), 100f, 100f);

		likeButton = addView(new LikeButton(context), 10f, 10f, ALIGN_PARENT_RIGHT);
		setMargin(likeButton, 0f, 2.5f, 2.5f, 0f);

		subjectText = addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT, productImage, BELOW);
		subjectText.setTextColor(Color.rgb(129, 129, 129));
		subjectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(4));
		setMargin(subjectText, 2f, 2f, 0f, 2f);

		// Both texts sit below the image; right alignment puts the price on the same line as the
		// subject.
		costText = addView(new TextView(context), WRAP_CONTENT, WRAP_CONTENT, productImage, BELOW, ALIGN_PARENT_RIGHT);
		costText.setTextColor(Color.rgb(212, 40, 38));
		costText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m.floatWidth(4));
		setMargin(costText, 0f, 2f, 2f, 2f);

		// A blank 3-unit view below the subject adds space at the bottom of the row; no background
		// is set for it here.
		View divider = addView(new View(context), FILL_PARENT, 3f, subjectText, BELOW);

	}

	public void setProductData(ProductData productData) {
		this.productData = productData;
		likeButton.setProductData(productData);
		subjectText.setText(productData.getSubject());
		// Shown as "$" followed by whatever getPrice returns, unformatted.
		costText.setText("$" + productData.getPrice());
	}

}
