/*
 * Spreads a flat ProductData list over rows of two cells. getCount reports the number of rows, and
 * fillRowView maps row p to list indices 2p and 2p+1.
 */
package com.zenbebex.emage.reused.dm;

import android.content.Context;
import android.view.View;

import com.zenbebex.emage.A;
import com.zenbebex.emage.ProductData;

import java.io.File;

import myandroid.adapter.ListAdapter;

public class ProductAdapter extends ListAdapter<ProductData, DmRowItem> {

	int rowCount = 2;

	public ProductAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// Division rounded up: 5 items give 5/2+1 = 3 rows, 4 give 2, and an empty list gives 0.
		return list.size() % rowCount == 0 ? list.size() / rowCount : list
				.size()
				/ rowCount + 1;

	}

	@Override
	protected DmRowItem createRowView(int position, DmRowItem row) {
		return new DmRowItem(context);
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	protected void fillRowView(int position, DmRowItem row, ProductData item) {
		// Cell ids equal their index in the flat list.
		row.dmListItem1.setId(rowCount * position);
		row.dmListItem2.setId(rowCount * position + 1);
		ProductData productData;
		productData = list.get(rowCount * position);
		row.dmListItem1.setProductData(productData);
		// When the list length is odd, the second cell of the last row is made INVISIBLE rather
		// than GONE, so it still takes its space.
		if (rowCount * position + 1 < list.size()) {
			row.dmListItem2.setVisibility(View.VISIBLE);
			productData = list.get(rowCount * position + 1);
			row.dmListItem2.setProductData(productData);
		} else {
			row.dmListItem2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Here position indexes the flat product list, not a row.
	 */
	File getCacheFile(int position) {
		return new File(A.dmSimpleCacheDir, list.get(position)
				.getCode());
	}
}
