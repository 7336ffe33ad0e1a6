/*
 * Lays out the news screen: a ListView filling the space above a 20-unit "Loading..." label pinned
 * to the bottom. The label starts GONE, so the list takes the full height until NewsFragment
 * changes the label's visibility.
 */
package com.zenbebex.emage.fragment.news;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import myandroid.layout.RelativeLayout;

public class NewsLayout extends RelativeLayout {

	ListView listView;
	TextView loadText;

	public NewsLayout(Context context) {
		super(context);

		loadText = addView(new TextView(context), FILL_PARENT, 20f, ALIGN_PARENT_BOTTOM);
		loadText.setText("Loading...");
		loadText.setVisibility(View.GONE);
		loadText.setGravity(Gravity.CENTER);

		// Dividers are set to zero height because each NewsItem draws its own border.
		listView = addView(new ListView(context), FILL_PARENT, FILL_PARENT, loadText, ABOVE);
		listView.setDividerHeight(0);
	}

}
