/*
 * Shows the exchange list and opens a detail screen when a row is tapped. onCreateView builds the
 * ExchangeLayout and keeps it in layout. onInit then uses it, so onCreateView must run first.
 * onInit wires the row click, sends the exchange-list request with this fragment as callback, and
 * shows a progress dialog. onResponse hides the dialog, parses the text with ExchangeApiData and,
 * on success only, puts the parsed list into the layout's adapter.
 */
package com.zenbebex.emage.fragment.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseFragment;
import com.zenbebex.emage.activity.exchangedetail.ExchangeDetailActivity;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.shuttle.R;

import myandroid.tools.Develop;

public class ExchangeFragment extends BaseFragment implements AdapterView.OnItemClickListener, AsyncHttpCallBack{

	/**
	 * Assigned in onCreateView and read by every later callback.
	 */
	ExchangeLayout layout;

	@Override
	public void onClick(View v) {	
	}
	
	@Override
	protected View onCreateView() {
		return layout = new ExchangeLayout(ma);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		ma.setTitle(R.string.menu_coupons);
		
		layout.exchangeList.setOnItemClickListener(this);
		
		// The reply comes back through onResponse below.
		Api.getExchangeList(this);
		
		ma.showProgressDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(ma, ExchangeDetailActivity.class);
		// The ListView has no header rows, so position indexes the adapter's list directly.
		intent.putExtra("source", layout.exchangeAdapter.getList().get(position).getSource());
		ma.startActivity(intent);
	}

	@Override
	public void onResponse(AsyncHttpResponse r) {
		// The dialog is hidden before parsing, so it also closes when the reply fails. In that
		// case the list keeps its previous rows.
		ma.hideProgressDialog();
		Develop.e(this,r.getResponse());
		ExchangeApiData exchangeApiData = new ExchangeApiData(r.getResponse());	
		Develop.e(this, "exchangeApiData.isSuccess():"+exchangeApiData.isSuccess());
		if(exchangeApiData.isSuccess()){
			layout.exchangeAdapter.setList(exchangeApiData.exchangeDatas);
		} 
	}

}
