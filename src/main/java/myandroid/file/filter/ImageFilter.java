/*
 * Accepts a file only when Android's bitmap decoder can read a positive width and height from it.
 */
package myandroid.file.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileFilter;

public class ImageFilter implements FileFilter {

	@Override
	public boolean accept(File pathname) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Bounds-only decoding fills in outWidth and outHeight without allocating pixels, so the
		// check stays cheap even for large images.
		opts.inJustDecodeBounds = true;
		opts.inPurgeable = true;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(pathname.getAbsolutePath(), opts);
		return opts.outHeight > 0 && opts.outWidth > 0;
	}
}
