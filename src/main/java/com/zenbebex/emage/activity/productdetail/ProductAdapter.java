/*
 * Pages a list of image URLs in a ViewPager, one image view per page, and keeps decoded bitmaps in
 * a memory-bounded LRU cache keyed by the local file named after each URL's last path segment.
 * instantiateItem checks that cache and either shows the hit or has the view load the URL into the
 * file. The view's callback then fills the cache and records the file. setAdDatas swaps the list
 * and refreshes the pages, and release recycles every recorded bitmap still cached; the detail
 * activity calls it from onDestroy.
 */
package com.zenbebex.emage.activity.productdetail;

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

public class ProductAdapter extends PagerAdapter {

    List<String> adDatas = new ArrayList<String>();

    /**
     * Files whose bitmaps went into the cache, kept so release can find them; a file cached twice
     * appears twice, and the second remove returns null.
     */
    List<File> files = new ArrayList<File>();
    /**
     * Budget is a tenth of the maximum heap in bytes, e.g. 256 MB gives about 25.6 MB before older
     * entries are evicted.
     */
    LruCache<File, Bitmap> cache = new LruCache<File, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 10)) {
        @Override
        protected int sizeOf(File key, Bitmap value) {
            // Counts bytes, not entries: a 1080-pixel-wide ARGB_8888 row is 4320 bytes, times 1920
            // rows is about 8.3 MB.
            return value.getRowBytes() * value.getHeight();
        }
    };

    public ProductAdapter(Context context) {
        this.context = context;
    }

    Context context;

    @Override
    public int getCount() {
        return adDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String adData = adDatas.get(position);
        CacheImageView cacheImageView = new CacheImageView(context);
        container.addView(cacheImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The file name is the text after the last "/", e.g. "img/p/a1.jpg" gives "a1.jpg"; two
        // URLs ending in the same name share one cache entry.
        String[] split = adData.split("/");
        File cacheFile = new File(A.productDir, split[split.length - 1]);
        Bitmap cacheBitmap = cache.get(cacheFile);
        // A recycled bitmap cannot be drawn, so it is treated like a miss and loaded again.
        if (cacheBitmap == null || cacheBitmap.isRecycled())
            cacheImageView.cacheImage(adData, cacheFile);
        else
            cacheImageView.setImageBitmap(cacheBitmap);
        // Stores each loaded bitmap so a page rebuilt after destroyItem is shown straight from
        // memory.
        cacheImageView.setOnCache(new CacheImageView.OnCache() {

            @Override
            public void onCache(File cacheFile, Bitmap bitmap) {
                cache.put(cacheFile, bitmap);
                files.add(cacheFile);
            }
        });

        return cacheImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; its bitmap stays in the cache until eviction or release.
        container.removeView((View) object);

    }

    public void setAdDatas(List<String> adDatas) {
        this.adDatas = adDatas;
        for (String str : adDatas)
            Develop.e(this, "setAdDatas:" + str);
        notifyDataSetChanged();
    }

    public void release() {
        for (File f : files) {
            Bitmap b = cache.remove(f);
            if (b != null && !b.isRecycled())
                b.recycle();
        }
    }

}
