/*
 * Shows one product's details inside a scroll view, fed in one of two ways chosen from the
 * launching intent. A product code starts a detail request. Serialized product content is parsed
 * locally instead, and the like, share, price and similar-product views are then hidden. A
 * successful detail response fills the layout and chains a request for similar products, whose
 * response fills the two-column grid and sizes it to fit. onInit uses layout, so
 * onCreateContentView must already have run. The product code is held in A.lastProductCode while
 * the screen lives and cleared in onDestroy, which also frees the pager's bitmaps.
 */
package com.zenbebex.emage.activity.productdetail;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseChildActivity;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.ProductListApiData;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;

import myandroid.measure.Measurer;
import myandroid.tools.Develop;

public class ProductDetailActivity extends BaseChildActivity implements
        AsyncHttpCallBack {

    public static final String KEY_CODE = "code";
    public static final String KEY_CONTENT = "content";
    String code;

    ProductDetailLayout layout;
    ScrollView scrollView;

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateContentView() {
        scrollView = new ScrollView(this);
        scrollView.addView(layout = new ProductDetailLayout(this));
        return scrollView;
    }

    @Override
    public void onInit() {

        Intent intent = getIntent();
        // A code wins when both extras are present; with neither, code stays null and null is
        // stored below.
        if (intent.hasExtra(KEY_CODE)) {
            Develop.e(this,
                    "getIntent().getExtras().getString(KEY_CODE):"
                            + getIntent().getExtras().getString(KEY_CODE));
            code = getIntent().getExtras().getString(KEY_CODE);
            Api.getProductDetail(code, this);
        } else if (intent.hasExtra(KEY_CONTENT)) {
            String content = getIntent().getExtras().getString(KEY_CONTENT);
            // Offline path: no network request is made, so the similar-product grid is never
            // filled and is hidden along with its heading and divider.
            ProductData productData = new ProductData(content);
            code = productData.getCode();
            layout.setProductData(productData);
            layout.likeButton.setVisibility(View.GONE);
            layout.shareView.setVisibility(View.GONE);
            layout.otherProductList.setVisibility(View.GONE);
            layout.costText.setVisibility(View.GONE);
            layout.otherProductText.setVisibility(View.GONE);
            layout.divider2.setVisibility(View.GONE);
        }
        layout.likeButton.setOnClickListener(this);
        Develop.e(this, code);
        A.lastProductCode = code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        A.lastProductCode = null;
        // Recycles the cached page bitmaps once the screen is gone.
        layout.productAdapter.release();
    }

    @Override
    public void onResponse(AsyncHttpResponse r) {
        Develop.e(this, r.getResponse());
        ProductData productData = new ProductData(r.getResponse());
        // On failure nothing is shown and no similar-product request is sent.
        if (productData.isSuccess()) {
            // The favorite flag is set before setProductData, so the like button receives it along
            // with the rest of the data.
            productData.setLike(A.favoriteData.isFavorite(productData));
            layout.setProductData(productData);
            // Comma-separated tags become a space-separated query, e.g. "bag,red" becomes "bag
            // red".
            Api.getProductList(productData.getTag().replace(",", " "), null, 0,
                    10, "time", onGetOtherProduct);
        }
    }

    AsyncHttpCallBack onGetOtherProduct = new AsyncHttpCallBack() {

        @Override
        public void onResponse(AsyncHttpResponse r) {
            ProductListApiData productApiData = new ProductListApiData(r
                    .getResponse());
            if (productApiData.isSuccess()) {
                layout.otherProductAdapter.setList(productApiData.productDatas);
                // Returns to the top once the grid content changes.
                scrollView.smoothScrollTo(0, 0);
                boolean otherLine = productApiData.productDatas.size() % 2 == 0 ? false
                        : true;
                // Row count is n/2 rounded up for the two columns: 5 products give 2 + 1 = 3 rows.
                int h = productApiData.productDatas.size() / 2 + (otherLine ? 1 : 0);
                Measurer measurer = new Measurer(ProductDetailActivity.this);
                // An explicit height of rows times measurer.intWidth(55) lets the whole grid show
                // inside the outer scroll view instead of scrolling on its own.
                layout.otherProductList.getLayoutParams().height = h
                        * measurer.intWidth(55);
            }
        }
    };

}
