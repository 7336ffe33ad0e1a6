/*
 * Shows products filtered by category. onInit requests the categories, onGetCategory fills the
 * filter list and starts a product request for the selected category, and onGetProductList applies
 * each product's like state before showing the list. Picking a filter row makes it the only
 * selected category and fetches again, while tapping a product opens its detail screen by code.
 * onResume re-applies like state to the products already shown, and onDestroy recycles the
 * adapter's cached bitmaps.
 */
package com.zenbebex.emage.fragment.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseFragment;
import com.zenbebex.emage.CategoryApiData;
import com.zenbebex.emage.CategoryData;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.ProductListApiData;
import com.zenbebex.emage.activity.productdetail.ProductDetailActivity;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.shuttle.R;

import java.util.List;

import myandroid.tools.Develop;

public class ProductFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	ProductLayout layout;

	@Override
	protected View onCreateView() {
		return layout = new ProductLayout(ma);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		ma.setTitle(R.string.menu_product);
		ma.showProgressDialog();
		layout.filterList.setOnItemClickListener(this);
		layout.productList.setOnItemClickListener(this);

		Api.getCategory(onGetCategory);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		layout.productAdapter.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads favorites on every resume, so favorite changes made while away show without a
		// new request.
		setProductList(layout.productAdapter.getList());
	}

	/**
	 * Sets each product's like state from favorites, then shows the list.
	 */
	void setProductList(List<ProductData> datas) {
		for (ProductData pd : datas) {
			// The records are changed in place. On resume this list is the adapter's own, which is
			// then set again to redraw.
			pd.setLike(A.favoriteData.isFavorite(pd));
		}
		layout.productAdapter.setList(datas);
	}

	AsyncHttpCallBack onGetCategory = new AsyncHttpCallBack() {

		@Override
		public void onResponse(AsyncHttpResponse response) {
			// The dialog closes whatever the outcome.
			ma.hideProgressDialog();
			CategoryApiData categoryApiData = new CategoryApiData(response.getResponse());

			// On failure, the reply's message shows; the panel asks again when it is opened again.
			if (categoryApiData.isSuccess()) {
				layout.filterAdapter.setList(categoryApiData.getCategoryDatas());
				// With no categories, no product request is sent and the product list stays as it
				// was.
				if (categoryApiData.getCategoryDatas().size() == 0)
					return;
				// CategoryApiData has marked the first category selected, so its code is sent.
				CategoryData data = categoryApiData.getCategoryDatas().get(0);
				layout.filterText.setText(data.getName());
				reGetProductList();
			} else {
				Toast.makeText(ma, categoryApiData.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		}

	};

	void reGetProductList() {
		ma.showProgressDialog();
		// The category code comes from the selected filter row, or is null when none is selected.
		// The result replaces the shown list through setProductList instead of being appended.
		Api.getProductList(null, getCurrentCategoryCode(), 0, 10000, "time", onGetProductList);
	}

	AsyncHttpCallBack onGetProductList = new AsyncHttpCallBack() {

		@Override
		public void onResponse(AsyncHttpResponse response) {
			ma.hideProgressDialog();
			Develop.e(this, response.getResponse());
			ProductListApiData productApiData = new ProductListApiData(response.getResponse());
			// On failure the current list stays and no message is shown.
			if (productApiData.isSuccess()) {
				setProductList(productApiData.productDatas);
			}

		}

	};

	String getCurrentCategoryCode() {
		// Returns the first selected category's code. After any filter tap, exactly one row is
		// selected.
		for (CategoryData categoryData : layout.filterAdapter.getList()) {
			if (categoryData.isSelected()) {
				return categoryData.getCode();
			}
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (parent == layout.filterList) {
			// Clearing every flag first keeps the selection single, so getCurrentCategoryCode
			// finds the tapped row.
			for (CategoryData d : layout.filterAdapter.getList()) {
				d.setSelected(false);
			}
			CategoryData data = layout.filterAdapter.getList().get(position);
			data.setSelected(true);
			layout.filterText.setText(data.getName());
			// Redraws the check marks before the new request goes out, then hides the panel.
			layout.filterAdapter.notifyDataSetChanged();
			reGetProductList();
			layout.filterList.setVisibility(View.GONE);
		} else if (parent == layout.productList) {
			Intent intent = new Intent(ma, ProductDetailActivity.class);
			// The product code travels under "code". The position indexes the adapter list
			// directly.
			intent.putExtra("code", layout.productAdapter.getList().get(position).getCode());
			ma.startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {

	}

}
