/*
 * Pager adapter for the home ad carousel. Each page is a CacheImageView for one AdData. Its bitmap
 * is taken from an in-memory LRU cache keyed by the cache file under A.adCacheDir; otherwise
 * cacheImage loads it and reports back through OnCache, which fills the LRU. A tap on a page opens
 * product detail, news detail or a URL, depending on the ad's kind. setAdDatas swaps in a new
 * list, and getItemPosition forces every page to be rebuilt.
 */
package com.zenbebex.emage.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenbebex.emage.A;
import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;
import com.zenbebex.emage.activity.productdetail.ProductDetailActivity;
import com.zenbebex.emage.view.CacheImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdAdapter extends PagerAdapter {

	Context context;

	/**
	 * Starts out empty, so getCount returns 0 and no pages are built before setAdDatas.
	 */
	List<AdData> adDatas = new ArrayList<AdData>();

	/**
	 * The budget is one tenth of the maximum heap in bytes. For example, a 64 MB heap gives
	 * 6,710,886 bytes.
	 */
	LruCache<File, Bitmap> cache = new LruCache<File, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 10)) {
		protected int sizeOf(File key, Bitmap value) {
			// Counts bytes so the size matches the byte budget. For example, a 480-wide ARGB_8888
			// bitmap has 1,920-byte rows, and at 200 rows it counts as 384,000.
			return value.getRowBytes() * value.getHeight();
		}
	};

	public AdAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return adDatas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final AdData adData = adDatas.get(position);
		CacheImageView image = new CacheImageView(context);
		// The page must be in the container before it is returned, or the pager has nothing to
		// show.
		container.addView(image);

		File cacheFile = new File(A.adCacheDir, adData.getCode());
		Bitmap cacheBitmap = cache.get(cacheFile);
		// A recycled bitmap cannot be drawn, so it is treated like a cache miss and the image is
		// loaded again.
		if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
			image.setImageBitmap(cacheBitmap);
		} else {
			image.cacheImage(adData.image, cacheFile);
		}

		// Each loaded bitmap is stored under its file, so the next rebuild of this page skips the
		// load.
		image.setOnCache(new CacheImageView.OnCache() {

			@Override
			public void onCache(File cacheFile, Bitmap bitmap) {
				cache.put(cacheFile, bitmap);
			}
		});

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in this order and the first match wins. An ad that is none of the
				// three ignores the tap.
				if (adData.isProduct()) {
					Intent intent = new Intent(context,
							ProductDetailActivity.class);
					intent.putExtra("code", adData.getproduct());
					context.startActivity(intent);
				} else if (adData.isNews()) {
					Intent intent = new Intent(context,
							NewsDetailActivity.class);
					intent.putExtra("newsDetail", adData.getNews());
					context.startActivity(intent);
				} else if (adData.isUrl()) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(adData.getUrl()));
					context.startActivity(intent);
				}
			}
		});

		return image;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is rebuilt when setAdDatas hands over a new list.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is dropped; its bitmap stays in the LRU until it is evicted.
		container.removeView((View) object);
	}

	public void setAdDatas(List<AdData> adDatas) {
		// The caller's list object is kept as it is, so later changes to that list show up at the
		// next page rebuild.
		this.adDatas = adDatas;
		notifyDataSetChanged();
	}

}
