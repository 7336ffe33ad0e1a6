/*
 * A pager adapter that shows one image per URL string, each in a CacheImageView filling the page.
 * A page's file is named by the last path segment of its URL under A.productDir. Bitmaps reported
 * by the view are kept in this adapter's own memory cache, so revisiting a page reuses them.
 * setAdDatas swaps the URL list and notifies the pager.
 */
package com.zenbebex.emage.activity.exchangedetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenbebex.emage.A;
import com.zenbebex.emage.view.CacheImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import myandroid.tools.Develop;

public class ExchangeAdapter extends PagerAdapter{
	List<String> adDatas= new ArrayList<String>();
	Context context;
	/**
	 * The budget is a tenth of the maximum heap in bytes, and each adapter instance has its own
	 * cache.
	 */
	LruCache<File, Bitmap> cache = new LruCache<File, Bitmap>((int) (Runtime.getRuntime().maxMemory()/10)){
        @Override
        protected int sizeOf(File key, Bitmap value) { 
            return value.getRowBytes() * value.getHeight(); 
        }
	};
	public ExchangeAdapter(Context context) {
		this.context=context;
	}
	@Override
	public int getCount() {
		return adDatas.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the view itself, since instantiateItem returns the view it
		// added.
		return view==object;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String adData=adDatas.get(position);
		CacheImageView cacheImageView= new CacheImageView(context);
		container.addView(cacheImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// For "img/p/a.jpg" the split gives "a.jpg" as the file name, so URLs that end in the same
		// segment share one file.
		String[] temp=adData.split("/");
		File f= new File(A.productDir,temp[temp.length-1]);
		Bitmap b = cache.get(f);
		if (b==null||b.isRecycled()) {
			cacheImageView.cacheImage(adData,f);
		} else {
			cacheImageView.setImageBitmap(b);
		}
		
		// The callback is set after cacheImage has started, and it stores each loaded bitmap for
		// the next time this page is built.
		cacheImageView.setOnCache(new CacheImageView.OnCache() {
			
			@Override
			public void onCache(File file, Bitmap bitmap) {
				cache.put(file, bitmap);
			}
		});
		return cacheImageView;
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setAdDatas(List<String> adDatas) {
		this.adDatas = adDatas;
		for (String string : adDatas) {
			Develop.e(this, "setAdDatas:"+string);
		}
		notifyDataSetChanged();
	}
	

}
