/*
 * Decodes images from local files or HTTP URLs into Bitmaps and keeps them in an insertion-ordered
 * map keyed by path or URL string. The map is bounded either by entry count or by total pixel
 * bytes. File lookups run on the caller's thread. URL lookups run on a new thread and hand the
 * result to this Handler, so the callback runs on the thread whose Looper the Handler is bound to.
 * Inserts go through onCacheValue and evictions through onRemoveValue, which keep totalMemorySize
 * in step with the map, and releaseMemory trims the oldest entries after each lookup.
 */
package myandroid.bitmap;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;

import myandroid.tools.Develop;

public class BitmapCache extends Handler{

	/**
	 * A default LinkedHashMap keeps insertion order and reads do not reorder it, so the first key
	 * is the oldest inserted one and eviction is first-in-first-out rather than least recently
	 * used.
	 */
	LinkedHashMap<String,Bitmap> cacheMap = new LinkedHashMap<String, Bitmap>();

	long totalMemorySize = 0;
	long maxMemoryByte = -1;
	int maxCacheSize = -1;
	int cacheType = -1;
	final int CACHETYPE_MEMORY = -2;
	final int CACHETYPE_SIZE = -3;
	boolean log = false;
	
	public static class BitmapOptions{
		public Config config = Config.RGB_565;
		public int width = -1;
	}
	
	public interface OnGetBitmap{
		public void onGetBitmap(Bitmap bitmap);
	}
	
	/**
	 * The int and long overloads pick the limit kind: new BitmapCache(20) caps the cache at 20
	 * entries, while new BitmapCache(20L * 1024 * 1024) caps pixel bytes at about 20 MB.
	 */
	public BitmapCache(int cacheSzie){
		setMaxCacheSize(cacheSzie);
	}
	
	public BitmapCache(long memoryByte){
		setMaxMemoryByte(memoryByte);
	}
	
	/**
	 * Row stride times height: a 300x240 RGB_565 bitmap with no row padding gives 600 * 240 =
	 * 144000 bytes.
	 */
	long onSize(Bitmap bitmap){
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	synchronized void onCacheValue(String file,Bitmap value){
		if(file == null || value == null)
			return;
		Bitmap old = cacheMap.put(file, value);
		long size = onSize(value);
		totalMemorySize += size;
		// two requests for one URL can both download it; the replaced copy no longer counts
		if(old != null)
			totalMemorySize -= onSize(old);
	}
	
	/**
	 * Its only caller, releaseMemory, holds the lock. The removed bitmap is recycled, so anyone
	 * still holding it from an earlier get must not draw it afterwards.
	 */
	void onRemoveValue(String file){
		if(file == null)
			return;
		Bitmap bitmap = cacheMap.remove(file);
		if(log){
			Develop.e(this, bitmap + ":remove");
		}
		long size = onSize(bitmap);
		totalMemorySize -= size;
		bitmap.recycle();
		System.gc();
	}
	
	Bitmap onCreate(File file,BitmapOptions option){
		Bitmap bitmap = null; 
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		try {
			FileInputStream fis = new FileInputStream(file);
			if(option == null){
				bitmap = BitmapFactory.decodeStream(fis,null,options);
			}else if(option.width == -1){
				options.inPreferredConfig = option.config;
				bitmap = BitmapFactory.decodeStream(fis,null,options);
			}else{
				options.inPreferredConfig = option.config;
				// read only the bounds first, then sample down towards the requested width
				options.inJustDecodeBounds = true;
				// Bounds are read by path rather than from fis, so the stream is still unread for
				// the real decode below.
				BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				if(options.outHeight == -1 && options.outWidth == -1){
					bitmap = null;
				}else{
					// A 1000-pixel-wide image requested at 300 gives 3, so the decoder yields
					// about 333 pixels wide before the exact scale. A request wider than the image
					// gives 0, which is clamped to 1.
					int inSample = options.outWidth / option.width;
					if(inSample == 0)
						inSample = 1;
					options.inSampleSize = inSample;
					options.inJustDecodeBounds = false;
					options.inScaled = false;
					options.inDither = false;
					bitmap = BitmapFactory.decodeStream(fis,null,options);
					int width = option.width;
					// Keeps the aspect ratio: 1000x800 at width 300 gives a multiple of 0.3 and a
					// height of 240.
					float multiple = (float) option.width / options.outWidth;
					int height = (int) (options.outHeight * multiple);
					if(bitmap != null){
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					}
				}
			}
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(log){
			Develop.e(this, bitmap + ":onCreate");
		}
		return bitmap;
	}
	
	InputStream createInputStream(URL url){
		InputStream is = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			is = connection.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	/**
	 * Uses the same three modes as the file variant. A network stream can be read only once, so
	 * width mode downloads the image twice, once for bounds and once for pixels. A null stream
	 * from createInputStream yields null.
	 */
	Bitmap onCreate(URL file,BitmapOptions option){
		Bitmap bitmap = null; 
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		InputStream fis = createInputStream(file);
		if(fis == null)
			return null;
		if(option == null){
			bitmap = BitmapFactory.decodeStream(fis,null,options);
		}else if(option.width == -1){
			options.inPreferredConfig = option.config;
			bitmap = BitmapFactory.decodeStream(fis,null,options);
		}else{
			options.inPreferredConfig = option.config;
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(fis,null,options);
			close(fis);
			if(options.outHeight == -1 && options.outWidth == -1)
				return null;
			options.inSampleSize = options.outWidth / option.width;
			if(options.inSampleSize == 0)
				options.inSampleSize = 1;
			options.inJustDecodeBounds = false;
			options.inScaled = false;
			options.inDither = false;
			// the first stream was consumed by the bounds pass, so open a fresh one
			fis = createInputStream(file);
			if(fis != null){
				bitmap = BitmapFactory.decodeStream(fis,null,options);
			}
			int width = option.width;
			float multiple = (float) option.width / options.outWidth;
			int height = (int) (options.outHeight * multiple);
			if(bitmap != null){
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			if(log && bitmap != null){
				Develop.i(this, "size:" + bitmap.getRowBytes() * bitmap.getHeight());
			}
		}
		close(fis);
		return bitmap;
	}
	
	void close(InputStream is){
		if(is == null)
			return;
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	class BitmapRequest{
		Bitmap value;
		URL key;
		BitmapOptions bitmapOptions;
		OnGetBitmap onGetBitmap;
	}

	/**
	 * Runs on the Handler's Looper thread. The value may be null when the download or decode
	 * failed, so callbacks must handle null.
	 */
	@Override
	public void handleMessage(Message msg) {
		BitmapRequest request = (BitmapRequest) msg.obj;
		request.onGetBitmap.onGetBitmap(request.value);
	}
	
	/**
	 * The map is read and written under the lock, but the download and decode run without it.
	 * Several URLs therefore load in parallel, and a slow network does not block file lookups.
	 */
	public void get(final URL url, final BitmapOptions bitmapOptions,final OnGetBitmap onGetBitmap){
		final BitmapRequest bitmapRequest = new BitmapRequest();
		bitmapRequest.key = url;
		bitmapRequest.bitmapOptions = bitmapOptions;
		bitmapRequest.onGetBitmap = onGetBitmap;
		new Thread(){
			public void run() {
				synchronized (BitmapCache.this) {
					bitmapRequest.value = cacheMap.get(bitmapRequest.key.toString());
				}
				if(bitmapRequest.value == null){
					bitmapRequest.value = onCreate(bitmapRequest.key,bitmapRequest.bitmapOptions);
					onCacheValue(bitmapRequest.key.toString(),bitmapRequest.value);
				}
				releaseMemory();
				obtainMessage(0,bitmapRequest).sendToTarget();
			};
		}.start();
	}
	
	public synchronized Bitmap get(File file,BitmapOptions option){
		Bitmap bitmap = null;
		if(file == null)
			return null;
		bitmap = cacheMap.get(file.getAbsolutePath());
		if(bitmap == null){
			String absolutePath = file.getAbsolutePath();
			bitmap = onCreate(file, option);
			onCacheValue(absolutePath,bitmap);
		}
		releaseMemory();
		if(log){
			Develop.i(this, Develop.getMemoryInfo());
		}
		return bitmap;
	}
	
	public Bitmap get(File file){
		return get(file, null);
	}
	
	public void get(URL url,OnGetBitmap onGetBitmap){
		get(url, null, onGetBitmap);
	}
	
	/**
	 * Evicts the oldest entry and repeats until the cache is within the active limit. A byte limit
	 * keeps the newest entry, so a bitmap larger than the limit is not recycled before it is used.
	 */
	synchronized void releaseMemory() {
		switch (cacheType) {
		case CACHETYPE_MEMORY:
			if (totalMemorySize > maxMemoryByte && cacheMap.size() > 1) {
				onRemoveValue(cacheMap.keySet().toArray()[0].toString());
				releaseMemory();
			}
			break;
		case CACHETYPE_SIZE:
			// With a limit of 3, the fourth insertion evicts the first inserted entry; each
			// recursive call removes one entry.
			if (cacheMap.size() > maxCacheSize) {
				onRemoveValue(cacheMap.keySet().toArray()[0].toString());
				releaseMemory();
			}
			break;
		}
		if (log) {
			Develop.i(this, totalMemorySize + "/" + maxMemoryByte);
		}
	}

	/**
	 * 清除缓存
	 */
	public synchronized void release(){
		// Recycles every cached bitmap, so bitmaps handed out earlier become unusable. The map is
		// cleared after the loop rather than during iteration, which avoids
		// ConcurrentModificationException.
		Iterator<String> iterator = cacheMap.keySet().iterator();
		while(iterator.hasNext()){
			String file = iterator.next();
			Bitmap bitmap = cacheMap.get(file);
			bitmap.recycle();
		}
		cacheMap.clear();
		totalMemorySize = 0;
	}
	
	public void setMaxCacheSize(int cacheSize){
		maxCacheSize = cacheSize;
		cacheType = CACHETYPE_SIZE;
		releaseMemory();
	}
	
	public void setMaxMemoryByte(long memoryByte){
		maxMemoryByte = memoryByte;
		cacheType = CACHETYPE_MEMORY;
		releaseMemory();
	}
	
	public void enableLog(){
		this.log = true;
	}
	
	public void disableLog(){
		this.log = false;
	}
	
	/**
	 * Returns the live map, not a copy; changes made through it bypass totalMemorySize and the
	 * lock.
	 */
	public LinkedHashMap<String, Bitmap> getCacheMap() {
		return cacheMap;
	}
	
}
