package com.zenbebex.emage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.reused.dm.DmSimpleData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import myandroid.bitmap.BitmapCache;
import myandroid.measure.Measurer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Shows an image from imageUrl, saved to cacheFile on a worker thread, then decodes it and hands
 * the bitmap to handler for display.
 */
public class CacheImageView extends ImageView implements Runnable {

	File cacheFile;
	String imageUrl;
	int width = -1;
	/**
	 * Counts the loads started by cacheImage; each message carries the count its thread took.
	 */
	int load;

	public static interface OnCache {
		public abstract void onCache(File file, Bitmap bmp);
	}

	/**
	 * No-op default so handler can call onCache without a null check.
	 */
	OnCache onCache = new OnCache() {
		@Override
		public void onCache(File cacheFile, Bitmap bitmap) {
		}
	};

	/**
	 * Created on the constructing thread, normally the UI thread, so setImageBitmap and onCache
	 * run there and not on the download thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The result of an earlier load is dropped, so it cannot replace the current one.
			if (msg.arg1 != load)
				return;
			if (msg.obj != null) {
				Bitmap bitmap = (Bitmap) msg.obj;
				setImageBitmap(bitmap);
				onCache.onCache(cacheFile, bitmap);
			} else if (msg.what == 1)
				// the file's size differs from the response: download again
				new Thread(CacheImageView.this).start();
		}
	};

	public CacheImageView(Context context) {
		super(context);
		measurer = new Measurer(context);
		setScaleType(ScaleType.CENTER_CROP);
	}

	Measurer measurer;

	/**
	 * Resets width to -1 so the file decodes at full size. The fields set here are copied by run()
	 * when the new thread starts.
	 */
	public synchronized void cacheImage(String imageUrl, File cacheFile) {
		if (imageUrl == null)
			return;
		this.width = -1;
		this.cacheFile = cacheFile;
		this.imageUrl = imageUrl;
		load++;
		new Thread(this).start();
	}

	/**
	 * width is the target width in pixels; height follows from the image's aspect ratio.
	 */
	public synchronized void cacheImage(String imageUrl, File cacheFile, int width) {
		if (imageUrl == null)
			return;
		this.width = width;
		this.cacheFile = cacheFile;
		this.imageUrl = imageUrl;
		load++;
		new Thread(this).start();
	}

	LruCache<File, Bitmap> lruCache = new LruCache<File, Bitmap>((int) (Runtime
			.getRuntime().maxMemory() / 5));

	public void setDmSimpleData(DmSimpleData dmSimpleData) {
		// Clears the old picture first so it is not shown while the new one loads.
		setImageBitmap(null);
		BitmapCache.BitmapOptions bitmapOptions = new BitmapCache.BitmapOptions();
		bitmapOptions.width = measurer.intWidth(30);
		File cacheFile = new File(A.dmSimpleCacheDir,
				dmSimpleData.getCode());
		cacheImage(dmSimpleData.getThumb(), cacheFile, bitmapOptions.width);
	}

	@Override
	public void run() {
		// This thread's own copy, so a later cacheImage does not change the load under way.
		String imageUrl;
		File cacheFile;
		int width, load;
		synchronized (this) {
			imageUrl = this.imageUrl;
			cacheFile = this.cacheFile;
			width = this.width;
			load = this.load;
		}
		HttpGet httpRequest = new HttpGet(imageUrl);
		HttpParams httpParameters = new BasicHttpParams();
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		Bitmap bm = null;
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// Downloads only when the file is missing or its byte size differs from the response
			// Content-Length.
			if (!isCached(httpResponse.getEntity().getContentLength(), cacheFile))
				downloadFile(httpResponse.getEntity().getContent(), cacheFile);
			// Checks again after the download when the response gives a length; a size mismatch
			// sends a message with no bitmap.
			if (httpResponse.getEntity().getContentLength() >= 0
					&& !isCached(httpResponse.getEntity().getContentLength(), cacheFile)) {
				handler.obtainMessage(1, load, 0).sendToTarget();
			} else {
				if (width < 0)
					bm = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
				else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first pass only fills outWidth and outHeight and allocates no pixels.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(cacheFile.getAbsolutePath(),
							options);
					// For example, a 1200x800 file and width 300 give scaleX 0.25, height 200 and
					// inSampleSize 4.
					float scaleX = width / (float) options.outWidth;
					int height = (int) (options.outHeight * scaleX);
					int inSampleSize = options.outWidth / width;
					// A source narrower than width gives 0 here, so it decodes at full size and
					// createScaledBitmap enlarges it.
					if (inSampleSize <= 0)
						inSampleSize = 1;
					options.inJustDecodeBounds = false;
					options.inSampleSize = inSampleSize;
					options.inPurgeable = true;
					bm = BitmapFactory.decodeFile(cacheFile.getAbsolutePath(),
							options);
					if (bm != null)
						bm = Bitmap.createScaledBitmap(bm, width, height, false);
				}
				// bm is null if the file cannot be decoded, and the handler then shows nothing.
				handler.obtainMessage(0, load, 0, bm).sendToTarget();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// On a network error, any existing file is shown whatever its length. If there is
			// none, no message is sent.
			if (cacheFile != null && cacheFile.exists()) {
				handler.obtainMessage(0, load, 0,
						BitmapFactory.decodeFile(cacheFile.getAbsolutePath()))
						.sendToTarget();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (cacheFile != null && cacheFile.exists()) {
				handler.obtainMessage(0, load, 0,
						BitmapFactory.decodeFile(cacheFile.getAbsolutePath()))
						.sendToTarget();
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Copies the stream in 4 KB chunks. An IOException is only logged and can leave a partial
	 * file, which isCached then rejects by length when the response gives one.
	 */
	private void downloadFile(InputStream is, File cacheFile) {
		byte[] bytes = new byte[4096];
		try (is; FileOutputStream fileOutputStream = new FileOutputStream(cacheFile)) {
			int len = is.read(bytes);
			while (len != -1) {
				fileOutputStream.write(bytes, 0, len);
				len = is.read(bytes);
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A file counts as cached only if it exists and its size in bytes equals length.
	 */
	boolean isCached(long length, File cacheFile) {
		if (cacheFile == null || !cacheFile.exists())
			return false;
		return cacheFile.length() == length;
	}

	public void setOnCache(OnCache onCache) {
		this.onCache = onCache;
	}

}
