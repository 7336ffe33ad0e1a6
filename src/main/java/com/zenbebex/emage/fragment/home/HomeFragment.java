/*
 * Home screen. onCreateView builds the HomeLayout. onInit attaches a ProductAdapter and the scroll
 * and item listeners to the list, shows a progress dialog, and requests products with the current
 * sort. Choosing hot or time in the sort menu clears the list and sends the same request again.
 * onResponse hides the dialog, puts the first four products into the ad header's four slots, and
 * gives the rest to the adapter. onScroll shows the header only while the top row is first, and
 * onDestroy stops the ad carousel.
 */
package com.zenbebex.emage.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseFragment;
import com.zenbebex.emage.ProductListApiData;
import com.zenbebex.emage.ProductSingleItem;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.emage.reused.dm.ProductAdapter;
import com.zenbebex.emage.view.FilterView;
import com.zenbebex.shuttle.R;

public class HomeFragment extends BaseFragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AsyncHttpCallBack {

	HomeLayout layout;

	ProductAdapter productAdapter;

	/**
	 * Passed as the page size on every request made here.
	 */
	int pageCount = 100;
	/**
	 * Set on every scroll: true when the last row is visible.
	 */
	boolean isListBottom = false;
	boolean isListEnd = false;

	@Override
	protected View onCreateView() {
		return layout = new HomeLayout(ma);
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onInit(Bundle savedInstanceState) {
		ma.setTitle(R.string.app_name);

		layout.productListView.setAdapter(productAdapter = new ProductAdapter(
				ma));
		layout.productListView.setOnScrollListener(this);
		layout.productListView.setOnItemClickListener(this);

		ma.showProgressDialog();
		Api.getProductList(null, null, 0, pageCount, layout.sortMenu.getSort(),
				this);

		layout.sortMenu.setOnSortMenuClick(new FilterView.OnSortMenuClick() {

			@Override
			public void onClick(int which) {
				// Only hot and time sorts reload and show the progress dialog. Other values, including
				// WHICH_SORT_NEAR, send no request.
				switch (which) {
				case HomeLayout.WHICH_SORT_HOT:
				case HomeLayout.WHICH_SORT_TIME:
					ma.showProgressDialog();
					isListBottom = false;
					isListEnd = false;
					// The old rows are cleared before the request, so the list is empty while the
					// new sort loads.
					productAdapter.clearList();
					Api.getProductList(null, null, 0, pageCount,
							layout.sortMenu.getSort(), HomeFragment.this);
					break;
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean isScrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		if (isListBottom && isScrollIdle) {
			// 滚动到底部

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with first 10, visible 5 and total 15, the sum is 15, so the bottom has
		// been reached. The total includes the header row.
		isListBottom = firstVisibleItem + visibleItemCount == totalItemCount;
		// Row 0 is the AdLayout header. Once it scrolls off, it is set GONE.
		if (firstVisibleItem == 0) {
			layout.showDmPager();
		} else {
			layout.hideDmPager();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onResponse(AsyncHttpResponse r) {
		ma.hideProgressDialog();
		ProductListApiData productListApiData = new ProductListApiData(
				r.getResponse());

		if (productListApiData.isSuccess()) {
			// the first four products go to the header slots, the rest to the list
			int productCount = productListApiData.getProductDatas().size();
			// Each case takes remove(0), the current head, because the earlier removals have
			// shifted the list. With 6 products, slots 1 to 4 get the first four and the adapter
			// gets 2. With 2 products, only slots 1 and 2 change, slots 3 and 4 keep what they
			// showed before, and the adapter gets an empty list.
			for (int i = 0; i < productCount; i++) {
				switch (i) {
				case 0:
					layout.adLayout.productSingleItem1
							.setProductData(productListApiData.getProductDatas()
									.remove(0));
					break;
				case 1:
					layout.adLayout.productSingleItem2
							.setProductData(productListApiData.getProductDatas()
									.remove(0));
					break;
				case 2:
					layout.adLayout.productSingleItem3
							.setProductData(productListApiData.getProductDatas()
									.remove(0));
					break;
				case 3:
					layout.adLayout.productSingleItem4
							.setProductData(productListApiData.getProductDatas()
									.remove(0));
					break;
				}
			}
			// The adapter receives the same list object, after the removals above.
			productAdapter.setList(productListApiData.getProductDatas());
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this, the carousel thread would keep sending page changes after the screen is
		// gone.
		layout.adLayout.adPager.stopLoop();
		ProductSingleItem.release();
	}
}
