package com.zenbebex.emage;

import android.app.Application;

import java.io.File;

import com.zenbebex.emage.fragment.member.MemberApiData;
import com.zenbebex.shuttle.R;

import myandroid.bitmap.BitmapCache;

/**
 * The application (the manifest's android:name). onCreate fills the statics every screen,
 * receiver and service reads, before any of them runs.
 */
public class A extends Application {
    public static Cache cache;
    public static FavoriteData favoriteData;
    public static MemberApiData memberApiData;
    public static String lastProductCode;
    /**
     * Item 0 means "no job chosen"; the others are sent to the server verbatim.
     */
    public static String[] jobs;
    public static File productDir, adCacheDir, newsCacheDir, dmSimpleCacheDir,
            dmDetailCacheDir, dmFavoriteCacheDir, exchangeDir;
    public static BitmapCache adBitmapCache;
    static String apiUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        cache = new Cache(this);
        favoriteData = new FavoriteData();
        jobs = getResources().getStringArray(R.array.jobs);
        apiUrl = getString(R.string.api_url);
        productDir = cacheDir("product");
        adCacheDir = cacheDir("ad");
        newsCacheDir = cacheDir("news");
        dmSimpleCacheDir = cacheDir("dm_simple");
        dmDetailCacheDir = cacheDir("dm_detail");
        dmFavoriteCacheDir = cacheDir("dm_favorite");
        exchangeDir = cacheDir("exchange");
        // BitmapCache is a Handler, so it is built here on the main thread.
        adBitmapCache = new BitmapCache(4000000L);
    }

    File cacheDir(String name) {
        File dir = new File(getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}
