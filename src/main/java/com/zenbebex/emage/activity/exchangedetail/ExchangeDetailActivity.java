/*
 * A screen that shows one exchange offer inside a scroll view, built from the JSON string passed
 * in the launching intent's "source" extra. Tapping the exchange button asks for confirmation. On
 * yes, it calls Api.addExchange with the offer's code and shows a progress dialog, which
 * onResponse hides before showing a toast with either success or the server's error message. A
 * second callback parses a product list response, scrolls to the top, measures a template product
 * cell and counts rows of two.
 */
package com.zenbebex.emage.activity.exchangedetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseApiData;
import com.zenbebex.emage.BaseChildActivity;
import com.zenbebex.emage.ProductListApiData;
import com.zenbebex.emage.ProductSingleItem;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.emage.fragment.coupon.ExchangeData;

import myandroid.tools.Develop;

public class ExchangeDetailActivity extends BaseChildActivity implements AsyncHttpCallBack{
	public static final String KEY_SOURCE="source";
	ExchangeDetailLayout layout ;
	ExchangeData exchangeData;
	ScrollView scrollView;
	@Override
	public View onCreateContentView() {
		scrollView = new ScrollView(this);
		scrollView.addView(layout = new ExchangeDetailLayout(this));
		return scrollView;
	}
	@Override
	public void onInit() {
		// The "source" extra is required, because getExtras() returns null when the intent carries
		// no extras.
		exchangeData = new ExchangeData(getIntent().getExtras().getString(KEY_SOURCE));
		layout.setExchangeData(exchangeData);
		// The activity is the button's listener, so onClick compares the clicked view against the
		// button.
		layout.exchangeButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v==layout.exchangeButton) {
			new AlertDialog.Builder(this)
			.setMessage("確定要兌換嗎？")
			.setPositiveButton("是",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Api.addExchange(exchangeData.getCode(), ExchangeDetailActivity.this);
					// The progress dialog appears after the request starts, and only onResponse
					// hides it.
					showProgressDialog();
				}
			})
			.setNegativeButton("否", null)
			.show();
			
		}
	}
	@Override
	public void onResponse(AsyncHttpResponse response) {
		Develop.e(this, response.getResponse());
		hideProgressDialog();
		BaseApiData baseApiData = new BaseApiData(response.getResponse());
		if(baseApiData.isSuccess()){
			Toast.makeText(this, "兌換完成", Toast.LENGTH_SHORT).show();
			
		}else{
			Toast.makeText(this, baseApiData.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	AsyncHttpCallBack onGetOtherProduct = new AsyncHttpCallBack() {
		@Override
		public void onResponse(AsyncHttpResponse response) {
			ProductListApiData productApiData = new ProductListApiData(response.getResponse());
			if(productApiData.isSuccess()){
				scrollView.smoothScrollTo(0, 0);
				ProductSingleItem templet=new ProductSingleItem(ExchangeDetailActivity.this);
				// UNSPECIFIED in both directions lets the cell report its natural size without
				// limits from a parent.
				templet.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				// Rows hold two items each, rounding up: 5 products give 5/2 = 2 plus 1, so 3
				// rows, while 4 products give 2.
				int otherRow =productApiData.productDatas.size()%2==0?productApiData.productDatas.size()/2:(productApiData.productDatas.size()/2)+1;
			}
		}
	};
	
	
}
