package com.zenbebex.emage.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import com.zenbebex.emage.A;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.ProductSingleItem;
import com.zenbebex.emage.activity.main.MainActivity;
import com.zenbebex.emage.fragment.coupon.ExchangeItem;
import com.zenbebex.emage.fragment.home.AdLayout;
import com.zenbebex.emage.fragment.news.NewsItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Images of products, ads, news and exchange items come from the server into the cache folders and show. */
public class CacheImageViewTest extends AppTest {

	static boolean shows(CacheImageView image) {
		return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
	}

	/** Some {@code item} is on screen, and each shows its images. */
	static boolean shown(View root, Class<? extends View> item) {
		return find(root, item, v -> true) != null
				&& find(root, item, v -> find(v, CacheImageView.class, i -> !shows(i)) != null) == null;
	}

	/** The cached file holds the server's image of that colour. */
	static void assertSame(String colour, File cached) throws IOException {
		assertArrayEquals(cached.toString(), Files.readAllBytes(Paths.get("stubs/server/server/img", colour + ".png")),
				Files.readAllBytes(cached.toPath()));
	}

	@Test
	public void imagesDownloadIntoCacheAndAreReused() throws IOException {
		A.c.setMemberId("U0001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();
		waitUntil(() -> shown(screen, ProductSingleItem.class) && shown(screen, AdLayout.class));
		File exchange = new File(A.exchangeDir, "E0001");
		assertSame("orange", new File(A.productDir, "P0005")); // the first slot
		assertSame("red", new File(A.adCacheDir, "A0001")); // the first page
		assertSame("purple", new File(A.adCacheDir, "A0100")); // the banner

		menu(main, 2);
		waitUntil(() -> find(screen, NewsItem.class, v -> true) != null);
		((ListView) find(screen, NewsItem.class, v -> true).getParent()).scrollListBy(300); // the newest has no image
		waitUntil(() -> find(screen, CacheImageView.class, i -> i.getParent().getParent() instanceof NewsItem && shows(i)) != null);
		assertSame("blue", new File(A.newsCacheDir, "N0003"));
		menu(main, 5);
		waitUntil(() -> shown(screen, ExchangeItem.class));
		assertSame("green", exchange);

		exchange.setLastModified(1000000L);
		menu(main, 1);
		menu(main, 5);
		waitUntil(() -> shown(screen, ExchangeItem.class));
		assertEquals(1000000L, exchange.lastModified()); // shown again from the file, not downloaded again
	}

	@Test
	public void unreachableServerShowsTheCachedFile() throws IOException {
		File cached = new File(A.productDir, "P0001_1.png");
		Files.copy(Paths.get("stubs/server/server/img/red.png"), cached.toPath());
		CacheImageView image = new CacheImageView(RuntimeEnvironment.getApplication());
		image.cacheImage("http://127.0.0.1:1/img/red/P0001_1.png", cached); // nothing listens on port 1
		waitUntil(() -> shows(image));
	}
}
