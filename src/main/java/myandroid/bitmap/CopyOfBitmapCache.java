/*
 * Caches decoded image files by File object, and only synchronously: get decodes a file on a miss,
 * stores it and then trims the map, all under this object's monitor. It applies the same count or
 * byte limits, first-in-first-out eviction and decoding modes as BitmapCache. onCacheValue and
 * onRemoveValue keep totalMemorySize updated. Removals and each file lookup are logged whatever
 * the log flag says.
 */
package myandroid.bitmap;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;

import myandroid.tools.Develop;

public class CopyOfBitmapCache {

	public interface OnGetBitmap{
		abstract void onGetBitmap(Bitmap bitmap);
	}
	/**
	 * Keys are File objects, so a relative and an absolute File naming the same image are separate
	 * entries.
	 */
	LinkedHashMap<File,Bitmap> cacheMap = new LinkedHashMap<File, Bitmap>();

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
	
	public CopyOfBitmapCache(int cacheSzie){
		setMaxCacheSize(cacheSzie);
	}
	
	public CopyOfBitmapCache(long memoryByte){
		setMaxMemoryByte(memoryByte);
	}
	
	long onSize(Bitmap bitmap){
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	/**
	 * Adds the new size without subtracting any replaced value. get only calls this after a miss
	 * while holding the lock, so get never replaces a key here.
	 */
	void onCacheValue(File file,Bitmap value){
		if(file == null || value == null)
			return;
		cacheMap.put(file, value);
		long size = onSize(value);
		totalMemorySize += size;
	}
	
	void onRemoveValue(File file){
		if(file == null)
			return;
		Bitmap bitmap = cacheMap.remove(file);
		Develop.e(this, bitmap + ":remove");
		long size = onSize(bitmap);
		totalMemorySize -= size;
		// Recycling frees the pixels at once, so a caller still holding this bitmap must not draw
		// it.
		bitmap.recycle();
		System.gc();
	}
	
	synchronized Bitmap onCreate(File file,BitmapOptions option){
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
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				if(options.outHeight == -1 && options.outWidth == -1){
					bitmap = null;
				}else{
					// The ratio is not clamped here: 1000 wide at 300 gives 3, and a ratio of 0
					// from a request wider than the image is treated by the decoder as 1.
					options.inSampleSize = options.outWidth / option.width;
					options.inJustDecodeBounds = false;
					options.inScaled = false;
					options.inDither = false;
					bitmap = BitmapFactory.decodeStream(fis,null,options);
					int width = option.width;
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
		return bitmap;
	}
	
	public synchronized void get(URL url,BitmapOptions option){
	}

	/**
	 * On a hit the cached bitmap is returned without decoding again, even when different options
	 * are passed, because the key is the file alone.
	 */
	public synchronized Bitmap get(File file,BitmapOptions option){
		Develop.e(this, "totalMemorySize:" + totalMemorySize);
		Develop.e(this, file);
		Bitmap bitmap = null;
		if(file == null)
			return null;
		bitmap = cacheMap.get(file);
		if(bitmap == null){
			bitmap = onCreate(file,option);
			onCacheValue(file, bitmap);
		}
		if(bitmap != null){
			Develop.e(this, bitmap + ":" + bitmap.isRecycled());
		}
		releaseMemory();
		if(log){
			Develop.i(this, Develop.getMemoryInfo());
		}
		return bitmap;
	}
	
	public synchronized Bitmap get(File file){
		return get(file, null);
	}
	
	/**
	 * Evicts the oldest inserted entry repeatedly until the cache is under the limit. A byte limit
	 * keeps the newest entry, which get is about to return. While cacheType is still -1, nothing is
	 * evicted.
	 */
	synchronized void releaseMemory() {
		switch (cacheType) {
		case CACHETYPE_MEMORY:
			if (totalMemorySize > maxMemoryByte && cacheMap.size() > 1) {
				onRemoveValue((File) cacheMap.keySet().toArray()[0]);
				releaseMemory();
			}
			break;
		case CACHETYPE_SIZE:
			if (cacheMap.size() > maxCacheSize) {
				onRemoveValue((File) cacheMap.keySet().toArray()[0]);
				releaseMemory();
			}
			break;
		}
	}

	/**
	 * Recycles every bitmap, then clears the map and sets totalMemorySize to zero; bitmaps
	 * returned earlier can no longer be drawn.
	 */
	public void release(){
		Iterator<File> iterator = cacheMap.keySet().iterator();
		while(iterator.hasNext()){
			File file = iterator.next();
			Bitmap bitmap = cacheMap.get(file);
			bitmap.recycle();
		}
		cacheMap.clear();
		totalMemorySize = 0;
	}
	
	/**
	 * The last setter wins: switching to count mode turns off the byte limit and trims at once.
	 */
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
	
}
