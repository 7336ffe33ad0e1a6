/*
 * Binds news records to reusable NewsItem rows and keeps decoded thumbnails in an in-memory LRU
 * cache keyed by each record's cache file. fillRowView checks the cache first. On a miss it asks
 * the row's CacheImageView to load the picture, having registered this adapter as that view's
 * OnCache listener. onCache stores whatever bitmap the view reports, so a later bind of the same
 * record can draw it from memory. NewsFragment evicts the whole cache when it is destroyed.
 */
package com.zenbebex.emage.fragment.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.zenbebex.emage.A;
import com.zenbebex.emage.view.CacheImageView;

import java.io.File;

import myandroid.adapter.ListAdapter;
import myandroid.tools.Develop;

public class NewsAdapter extends ListAdapter<NewsData, NewsItem> implements CacheImageView.OnCache {

	/**
	 * The budget is a fifth of the VM's maximum heap in bytes, and sizeOf also measures in bytes
	 * (row bytes times height). For example, a 1000-pixel-wide ARGB_8888 bitmap has 4000-byte
	 * rows, so 500 rows weigh 2,000,000.
	 */
	LruCache<File, Bitmap> lruCache = new LruCache<File, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 5)) {

		protected int sizeOf(File key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}

	};

	public NewsAdapter(Context context) {
		super(context);
	}

	@Override
	protected NewsItem createRowView(int position, NewsItem convertView) {
		// Reuses the row the ListView offers back; a new row is built only when there is none.
		if (convertView == null)
			return new NewsItem(context);
		return convertView;
	}

	@Override
	protected void fillRowView(int position, NewsItem rowView, NewsData newsData) {
		rowView.setNewsData(newsData);

		rowView.newsImage.setOnCache(this);
		// The record's code names the cache file, so binds of the same code share one cache entry.
		File newsCache = new File(A.newsCacheDir, newsData.getCode());
		Bitmap bitmap = lruCache.get(newsCache);
		// A recycled bitmap can't be drawn, so it counts as a miss and is loaded again.
		if (bitmap != null && !bitmap.isRecycled())
			rowView.newsImage.setImageBitmap(bitmap);
		else
			rowView.newsImage.cacheImage(newsData.getImage(), newsCache, 800);

		Develop.e(this, Develop.getMemoryInfo());
	}

	@Override
	public void onCache(File file, Bitmap bitmap) {
		lruCache.put(file, bitmap);
	}

}
