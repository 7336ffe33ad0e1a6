/*
 * Binds products to ProductBarItem rows and caches each product's first image in an LRU cache
 * sized to a quarter of the heap. The cache is keyed by a file named after the last segment of the
 * image URL. On a miss the row's CacheImageView is asked to load the image. Bitmaps it reports
 * through onCache are stored, and their files are recorded so release can recycle them when
 * ProductFragment is destroyed.
 */
package com.zenbebex.emage.fragment.product;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.zenbebex.emage.A;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.view.CacheImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import myandroid.adapter.ListAdapter;
import myandroid.measure.Measurer;

public class ProductBarAdapter extends ListAdapter<ProductData, ProductBarItem> implements CacheImageView.OnCache {

	/**
	 * Every file passed to onCache, in arrival order and with duplicates; release walks it to find
	 * bitmaps still held.
	 */
	List<File> files = new ArrayList<File>();
	/**
	 * Weight is the bytes of each bitmap, measured against a quarter of the VM's maximum heap.
	 */
	public LruCache<File, Bitmap> lruCache = new LruCache<File, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 4)) {
		protected int sizeOf(File key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public ProductBarAdapter(Context context) {
		super(context);
	}

	@Override
	protected ProductBarItem createRowView(int position, ProductBarItem convertView) {
		if (convertView == null)
			return new ProductBarItem(context);
		return convertView;
	}

	@Override
	protected void fillRowView(int position, ProductBarItem rowView, ProductData productData) {
		// Blanks the reused row first, so the previous product's picture doesn't show while the
		// new one loads.
		rowView.productImage.setImageBitmap(null);
		rowView.setProductData(productData);

		rowView.productImage.setOnCache(this);
		// Only the first image is used, and its file name is the text after the last "/". For
		// example, "a/b/c.jpg" gives "c.jpg", so two URLs ending in the same name share one entry
		// and one file.
		String[] path = productData.getImage()[0].split("/");
		File fileCache = new File(A.productDir, path[path.length - 1]);
		// A recycled bitmap counts as a miss. A miss loads at Measurer's widthPixels.
		if (lruCache.get(fileCache) != null && !lruCache.get(fileCache).isRecycled())
			rowView.productImage.setImageBitmap(lruCache.get(fileCache));
		else
			rowView.productImage.cacheImage(productData.getImage()[0], fileCache, new Measurer(context).widthPixels);
	}

	@Override
	public void onCache(File file, Bitmap bitmap) {
		lruCache.put(file, bitmap);
		files.add(file);
	}

	public void release() {
		for (File file : files) {
			// Removing before recycling keeps a recycled bitmap out of the cache. A null result
			// means the entry was already evicted or removed, as happens when a file appears twice
			// in files.
			Bitmap bitmap = lruCache.remove(file);
			if (bitmap == null)
				continue;
			if (bitmap.isRecycled())
				continue;
			bitmap.recycle();
			bitmap = null;
		}
	}

}
