/*
 * Screen body for the exchange list: a white RelativeLayout holding one full-size ListView. Its
 * AutoAdapter creates ExchangeItem rows from the class and binds each row through fillRowView.
 * ExchangeFragment reads both fields to set the click listener and to hand over the parsed list.
 */
package com.zenbebex.emage.fragment.coupon;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

import myandroid.adapter.AutoAdapter;
import myandroid.layout.RelativeLayout;

public class ExchangeLayout extends RelativeLayout {

	ListView exchangeList;
	AutoAdapter<ExchangeData, ExchangeItem> exchangeAdapter;

	public ExchangeLayout(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		setLayoutTransition(new LayoutTransition());

		// The adapter is given the row class so it can build ExchangeItem views itself.
		// fillRowView only binds data to a row it has already made.
		exchangeAdapter = new AutoAdapter<ExchangeData, ExchangeItem>(context,
				ExchangeItem.class) {

			@Override
			protected void fillRowView(int position,
					ExchangeItem rowLayout, ExchangeData rowData) {
				rowLayout.setExchangeData(rowData);
			}

			@Override
			public boolean isEnabled(int position) {
				// Every row reports enabled, so ExchangeFragment's item-click listener fires for
				// each of them.
				return true;
			}
		};

		exchangeList = addView(new ListView(context),
				FILL_PARENT, FILL_PARENT);
		exchangeList.setAdapter(exchangeAdapter);
		// Dividers are removed; the bottom spacer in each ExchangeItem separates the rows instead.
		exchangeList.setDividerHeight(0);

	}
}
