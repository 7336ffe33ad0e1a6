package myandroid.bitmap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under a byte limit the cache evicts and recycles its oldest bitmap, never the one get returns. */
@RunWith(RobolectricTestRunner.class)
public class CopyOfBitmapCacheTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void bitmapOverTheLimitIsReturnedUsable() throws IOException {
		CopyOfBitmapCache cache = new CopyOfBitmapCache(1000L); // below one 120 x 90 image
		Bitmap first = cache.get(BitmapCacheTest.image(dir, "a.png"));
		assertFalse(first.isRecycled());
		assertFalse(cache.get(BitmapCacheTest.image(dir, "b.png")).isRecycled());
		assertTrue(first.isRecycled());
	}
}
