/*
 * Holds two ProductSingleItem cells added with equal weight 1. ProductAdapter reads the
 * package-private fields directly to put two products in each row.
 */
package com.zenbebex.emage.reused.dm;

import android.content.Context;

import com.zenbebex.emage.ProductSingleItem;

import myandroid.layout.LinearLayout;

public class DmRowItem extends LinearLayout {

	ProductSingleItem dmListItem1;
	ProductSingleItem dmListItem2;

	public DmRowItem(Context context) {
		super(context);

		dmListItem1 = addMView(new ProductSingleItem(context), M,
				W, 1);
		dmListItem2 = addMView(new ProductSingleItem(context), M,
				W, 1);
	}
}
