/*
 * An ImageView that shows one ad image. If a file named by the ad's code already exists in
 * A.adCacheDir, the bitmap comes from A.adBitmapCache for that file. Otherwise the image URL is
 * fetched through the same cache, saved to that file as JPEG, and then shown.
 */
package com.zenbebex.emage.fragment.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenbebex.emage.A;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import myandroid.bitmap.BitmapCache;

public class AdItem extends ImageView {

	public AdItem(Context context) {
		super(context);
	}

	public void setAdDate(final AdData adData) {
		final File cacheFile = new File(A.adCacheDir, adData.getCode());
		// Whether the file exists on disk is the only thing that decides between the file path and
		// the network path.
		if (cacheFile.exists()) {
			setImageBitmap(A.adBitmapCache.get(cacheFile));
		} else {
			try {
				// A malformed URL is only logged, and the view stays empty.
				URL url = new URL(adData.getImage());
				A.adBitmapCache.get(url, new BitmapCache.OnGetBitmap() {

					@Override
					public void onGetBitmap(Bitmap bitmap) {
						// A null or recycled bitmap is neither saved nor shown.
						if (bitmap != null && !bitmap.isRecycled()) {
							try {
								FileOutputStream out = new FileOutputStream(cacheFile);
								// The image is saved at JPEG quality 50. An IOException here is
								// logged, but the bitmap is still shown below.
								bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							setImageBitmap(bitmap);
						}
					}
				});
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

	}
}
