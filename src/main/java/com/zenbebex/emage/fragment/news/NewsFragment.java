/*
 * Shows a paged news list. onInit fetches the first page, the two scroll callbacks ask for the
 * next page once the list rests idle at its last row, and onResponse appends each page to the
 * adapter. loadText doubles as the in-flight flag: a scroll-triggered request sets it INVISIBLE
 * and every reply sets it GONE, so a new scroll request waits for the previous reply. An empty
 * page sets isListEnd and stops further requests. Tapping a row opens the detail screen with that
 * record's text.
 */
package com.zenbebex.emage.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zenbebex.emage.Api;
import com.zenbebex.emage.BaseFragment;
import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;
import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;
import com.zenbebex.shuttle.R;

import myandroid.tools.Develop;

public class NewsFragment extends BaseFragment implements AsyncHttpCallBack, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	NewsLayout layout;
	NewsAdapter newsAdapter;
	/**
	 * Page size. The next page starts at the adapter's current count, so with 10 rows loaded the
	 * request uses offset 10 and size 10.
	 */
	int pageCount = 10;

	@Override
	protected View onCreateView() {
		return layout = new NewsLayout(ma);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		ma.setTitle(R.string.menu_news);

		layout.listView.setAdapter(newsAdapter = new NewsAdapter(ma));
		layout.listView.setOnScrollListener(this);
		layout.listView.setOnItemClickListener(this);

		Api.getNewsList(0, pageCount, this);
		ma.showProgressDialog();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResponse(AsyncHttpResponse response) {
		Develop.e(this, response.getResponse());
		ma.hideProgressDialog();
		// Cleared before parsing, so a failed reply also lets the next idle-at-bottom scroll
		// retry.
		layout.loadText.setVisibility(View.GONE);
		NewsListApiData newsListApiData = new NewsListApiData(response.getResponse());
		if (newsListApiData.isSuccess()) {
			newsAdapter.addList(newsListApiData.getNewsList());
			if (newsListApiData.getNewsList().size() == 0) // 数据加载完成
				isListEnd = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean isScrollStopped = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		// All three must hold: the last row is visible, scrolling has stopped, and no earlier
		// empty page has marked the end.
		if (isListBottom && isScrollStopped && !isListEnd) {
			// GONE means no page request is pending. INVISIBLE marks one as sent while the label
			// stays hidden but still keeps its slot below the list.
			if (layout.loadText.getVisibility() == View.GONE) {
				Api.getNewsList(newsAdapter.getCount(), pageCount, this);
				layout.loadText.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True when the visible window reaches the final row. For example, first 5 plus 6 visible
		// equals 11 total.
		isListBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
	}

	boolean isListBottom = false;
	boolean isListEnd = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ma, NewsDetailActivity.class);
		// The record is passed as its string form under "newsDetail". The position indexes the
		// adapter list directly because no header views are added here.
		intent.putExtra("newsDetail", newsAdapter.getList().get(position).toString());
		ma.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops every cached thumbnail when the fragment goes away.
		newsAdapter.lruCache.evictAll();
	}

}
