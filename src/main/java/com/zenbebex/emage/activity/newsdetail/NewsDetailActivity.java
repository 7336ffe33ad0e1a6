/*
 * Scrolling child screen for one news item. onInit reads the news string from the KEY_DETAIL
 * extra, builds a NewsData from it, and hands that to the layout.
 */
package com.zenbebex.emage.activity.newsdetail;

import android.os.Bundle;
import android.view.View;

import com.zenbebex.emage.BaseChildActivity;
import com.zenbebex.emage.fragment.news.NewsData;

public class NewsDetailActivity extends BaseChildActivity {
	public static final String KEY_DETAIL = "newsDetail";
	NewsDetailLayout layout;

	@Override
	public View onCreateContentView() {
		setScroll(true);
		layout = new NewsDetailLayout(this);
		return layout;
	}

	@Override
	public void onInit() {
		setTitle("最新消息");
		Bundle bundle = getIntent().getExtras();
		// The caller must pass extras containing KEY_DETAIL, or getExtras returns null here.
		NewsData newsData = new NewsData(bundle.getString(KEY_DETAIL));
		layout.setNewsData(newsData);
	}

	@Override
	public void onClick(View v) {
	}

}
