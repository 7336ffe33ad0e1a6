/*
 * A search screen that lists products for a keyword. When the intent carries no preset keyword or
 * creator, it first fills a two-column grid with hot words; otherwise it queries products at once.
 * Tapping a hot word, pressing the search icon and picking a sort option each send
 * Api.getProductList with this activity as callback. onResponse appends the parsed products to
 * dmSimpleAdapter and hides the hot-word views. onInit relies on layout, which onCreateContentView
 * builds, and it stores the adapters that later callbacks share.
 */
package com.zenbebex.emage.activity.search;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseChildActivity;
import com.zenbebex.emage.ProductListApiData;
import com.zenbebex.emage.activity.main.MenuAdapter;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.emage.reused.dm.ProductAdapter;
import com.zenbebex.emage.view.FilterView;
import com.zenbebex.shuttle.R;

import myandroid.adapter.AutoAdapter;
import myandroid.tools.Develop;

/**
 * Acts as its own callback for product-list replies, list item clicks and area-dialog buttons.
 */
public class SearchActivity extends BaseChildActivity implements
		AsyncHttpCallBack, AdapterView.OnItemClickListener,
		DialogInterface.OnClickListener {

	SearchLayout layout;

	AreaDialog areaDialog;

	InputMethodManager imm;

	@Override
	public View onCreateContentView() {
		layout = new SearchLayout(this);
		return layout;
	}

	@Override
	public void onInit() {
		// The activity is passed as the dialog's button listener, so onClick(DialogInterface, int)
		// receives the county and district choices.
		areaDialog = new AreaDialog(this, this);
		hotWordAdapter = new AutoAdapter<String, HotItem>(this, HotItem.class) {

			@Override
			protected void fillRowView(int i, HotItem v, String d) {
				v.hotText.setText(d);

			}

		};
		layout.hotWordListView.setAdapter(hotWordAdapter);
		layout.hotWordListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The list is not cleared here; it is expected to be empty while the
						// hot-word grid is still showing.
						showProgressDialog();
						layout.hotWordListView.setVisibility(View.GONE);
						String keyWord = hotWordAdapter.getItem(position);
						layout.searchEdit.setText(keyWord);
						// Uses the same fixed 0 and 100 arguments as every product query on this
						// screen; the reply arrives in onResponse.
						Api.getProductList(keyWord, null, 0, 100,
								layout.sortMenu.getSort(), SearchActivity.this);
					}
				});
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// getExtras() is reached only when hasExtra found the key, so it is not null here.
		if (getIntent().hasExtra(KEY_KEYWORD))
			keyWord = getIntent().getExtras().getString(KEY_KEYWORD);

		if (getIntent().hasExtra(KEY_CREATOR))
			creator = getIntent().getExtras().getString(KEY_CREATOR);

		setTitle(R.string.app_name);
		layout.searchButton.setOnClickListener(this);

		layout.dmListView.setAdapter(dmSimpleAdapter = new ProductAdapter(this));
		layout.dmListView.setOnItemClickListener(this);

		// Only an intent with neither extra shows hot words. An intent that carries only a creator
		// still searches, with keyWord null, because creator is not passed to the query.
		if (keyWord == null && creator == null) {
			showProgressDialog();
			// The hot-word reply gets its own callback so that onResponse never parses it as a
			// product list.
			Api.getHotWord(new AsyncHttpCallBack() {

				@Override
				public void onResponse(AsyncHttpResponse r) {
					HotWordApiData hotWordApiData = new HotWordApiData(
							r.getResponse());
					hideProgressDialog();
					// On failure the grid stays empty and the dialog is already hidden.
					if (hotWordApiData.isSuccess()) {
						hotWordAdapter.setList(hotWordApiData.hotWords);
					}
				}
			});
		} else {
			showProgressDialog();
			layout.searchEdit.setText(keyWord);
			Api.getProductList(keyWord, null, 0, 100,
					layout.sortMenu.getSort(), this);
			// The search bar, a list header, is removed when the screen opens on a preset keyword or
			// creator.
			layout.dmListView.removeHeaderView(layout.consoleLayout);

		}

		layout.sortMenu
				.setOnSortMenuClick(new FilterView.OnSortMenuClick() {

					@Override
					public void onClick(int which) {
						showProgressDialog();
						// onResponse only appends, so the list is cleared first or the re-sorted
						// results would follow the old ones. The search box holds the current
						// keyword, the one the screen was opened with included.
						dmSimpleAdapter.clearList();
						Api.getProductList(layout.getKeyWord(), null, 0, 100,
								layout.sortMenu.getSort(), SearchActivity.this);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The request is sent before the list is cleared. This works because the reply arrives
		// later through onResponse, which appends to the now empty list.
		case SearchLayout.ID_SEARCHBUTTON:
			Api.getProductList(layout.getKeyWord(), null, 0, 100,
					layout.sortMenu.getSort(), this);
			dmSimpleAdapter.clearList();
			// Hides the soft keyboard so the results are not covered.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			showProgressDialog();
			break;
		// Both area buttons open the same dialog.
		case SearchLayout.ID_COUNTYBUTTON:
		case SearchLayout.ID_DISTRICTBUTTON:
			areaDialog.show();
			break;

		}

	}

	public static final String KEY_KEYWORD = "keyWord";
	public static final String KEY_CREATOR = "creator";

	String keyWord;
	String creator;

	ProductAdapter dmSimpleAdapter;
	MenuAdapter menuAdapter;
	int pageCount = 18;

	AutoAdapter<String, HotItem> hotWordAdapter;

	@Override
	public void onResponse(AsyncHttpResponse r) {
		// Logs the raw reply before it is parsed.
		Develop.e(this, r.getResponse());
		hideProgressDialog();
		ProductListApiData productListApiData = new ProductListApiData(
				r.getResponse());
		// On failure the previous results stay and only the progress dialog is hidden.
		if (productListApiData.isSuccess()) {
			// Appends rather than replaces, so every path that starts a new query must clear the
			// list first.
			dmSimpleAdapter.addList(productListApiData.getProductDatas());
			layout.hotWordListView.setVisibility(View.GONE);
			layout.hotText.setVisibility(View.GONE);
		}
	}

	String county = null;
	String district = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Neutral clears both the activity's and the layout's area. Positive copies the dialog's
		// current picks. Any other button leaves the previous selection as it was.
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			county = null;
			district = null;
			layout.clearArea();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			county = areaDialog.getCounty();
			district = areaDialog.getDistrict();
			break;
		}
	}
}
