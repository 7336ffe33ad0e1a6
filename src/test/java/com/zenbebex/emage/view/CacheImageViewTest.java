package com.zenbebex.emage.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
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
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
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
		A.cache.setMemberId("U0001");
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

	/** Idles the main looper for a while, so late results arrive. */
	static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	HttpServer files;

	@After
	public void stopFiles() {
		if (files != null)
			files.stop(0);
	}

	/**
	 * A file server on loopback: /colour/name is the server's image of that colour, without a length when asked
	 * "?unsized", and red only once {@code slow} opens.
	 */
	String files(AtomicInteger hits, CountDownLatch slow) throws IOException {
		files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		files.setExecutor(Executors.newCachedThreadPool());
		files.createContext("/", x -> {
			hits.incrementAndGet();
			String[] path = x.getRequestURI().getPath().split("/");
			if (path[1].equals("red"))
				try {
					slow.await();
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			byte[] body = Files.readAllBytes(Paths.get("stubs/server/server/img", path[1] + ".png"));
			x.sendResponseHeaders(200, x.getRequestURI().getQuery() != null ? 0 : body.length); // 0: no Content-Length
			try (OutputStream o = x.getResponseBody()) {
				o.write(body);
			}
		});
		files.start();
		return "http://127.0.0.1:" + files.getAddress().getPort() + "/";
	}

	/** An image sent without a length shows. */
	@Test
	public void imageWithoutLengthShows() throws IOException {
		String base = files(new AtomicInteger(), new CountDownLatch(0));
		CacheImageView image = new CacheImageView(RuntimeEnvironment.getApplication());
		image.cacheImage(base + "blue/P0002_1.png?unsized", new File(A.productDir, "P0002_1.png"));
		waitUntil(() -> shows(image));
		assertSame("blue", new File(A.productDir, "P0002_1.png"));
	}

	/** A view given a second image while the first still downloads shows the second; each goes to its own file. */
	@Test
	public void reusedViewShowsItsLastImage() throws IOException {
		CountDownLatch slow = new CountDownLatch(1);
		AtomicInteger hits = new AtomicInteger();
		String base = files(hits, slow);
		CacheImageView image = new CacheImageView(RuntimeEnvironment.getApplication());
		image.cacheImage(base + "red/P0001_1.png", new File(A.productDir, "P0001_1.png"));
		waitUntil(() -> hits.get() == 1);
		image.cacheImage(base + "blue/P0002_1.png", new File(A.productDir, "P0002_1.png"));
		waitUntil(() -> shows(image));
		Bitmap blue = ((BitmapDrawable) image.getDrawable()).getBitmap();
		slow.countDown();
		waitUntil(() -> new File(A.productDir, "P0001_1.png").length() > 0);
		idle(500);
		assertSame("red", new File(A.productDir, "P0001_1.png"));
		assertSame("blue", new File(A.productDir, "P0002_1.png"));
		assertEquals(blue, ((BitmapDrawable) image.getDrawable()).getBitmap());
	}
}
