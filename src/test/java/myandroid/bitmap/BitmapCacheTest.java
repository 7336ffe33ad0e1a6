/*
 * Tests a byte-limited bitmap cache fed from image files and from a loopback HTTP server. Files
 * come from copies of one PNG, and `serve` starts a socket server whose reply threads hold every
 * answer until a set number of requests have arrived, then count each connection once the client
 * has closed it. The tests check three things: eviction recycles only the older bitmap, a scaled
 * URL load closes both of its connections, and concurrent URL and file loads keep the entry map
 * and the byte total consistent.
 */
package myandroid.bitmap;

import static com.zenbebex.emage.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bitmaps from files and URLs are cached under a byte limit. */
@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** A copy of one of the server's images (120 x 90) at a path of its own. */
	static File image(TemporaryFolder dir, String name) throws IOException {
		// Files.copy without REPLACE_EXISTING fails if the target exists, so every call needs a
		// name not yet used in the folder.
		File file = new File(dir.getRoot(), name);
		Files.copy(Paths.get("stubs/server/server/img/red.png"), file.toPath());
		return file;
	}

	/**
	 * Serves png on 127.0.0.1, replying once {@code together} requests have come, and counts each connection when the
	 * client closes it.
	 */
	static URL serve(byte[] png, int together, CountDownLatch closed) throws IOException {
		// Each reply thread counts down, then awaits, so no response is written until `together`
		// request headers have been read; with 1 every request is answered at once.
		CountDownLatch arrived = new CountDownLatch(together);
		// Port 0 lets the system pick a free port, and the backlog of 200 matches the 200
		// connections the concurrent test opens at once.
		ServerSocket server = new ServerSocket(0, 200, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					Thread reply = new Thread(() -> {
						try {
							BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
							// Consumes the request header up to its blank line; the request body
							// is never read.
							for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine());
							arrived.countDown();
							arrived.await();
							OutputStream out = socket.getOutputStream();
							out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length
									+ "\r\nConnection: close\r\n\r\n").getBytes());
							out.write(png);
							while (in.read() != -1);
						} catch (IOException | InterruptedException e) {
							// the client closed it before the whole image was sent
						}
						// Runs after a full reply and after an exception alike, so every accepted
						// connection counts once.
						closed.countDown();
					});
					reply.setDaemon(true);
					reply.start();
				} catch (IOException e) {
					// Accepting stops the loop only when the server socket fails.
					return;
				}
			}
		});
		// Daemon threads keep the blocked accept and reply threads from holding the JVM open after
		// the tests.
		accept.setDaemon(true);
		accept.start();
		return new URL("http://127.0.0.1:" + server.getLocalPort() + "/");
	}

	@Test
	public void fileBitmapOverTheLimitIsReturnedUsableUntilTheNextOne() throws IOException {
		BitmapCache cache = new BitmapCache(1000L); // below one 120 x 90 image
		Bitmap first = cache.get(image(dir, "a.png"));
		assertFalse(first.isRecycled());
		assertFalse(cache.get(image(dir, "b.png")).isRecycled());
		// Getting the second bitmap pushed the cache over its limit and recycled the first, but
		// not the one just returned.
		assertTrue(first.isRecycled());
	}

	@Test
	public void urlGetWithWidthClosesBothConnectionsAndDeliversAUsableBitmap() throws Exception {
		// Random pixels from a fixed seed give the same large, poorly compressible PNG on every
		// run.
		BufferedImage photo = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int x = 0; x < 400; x++)
			for (int y = 0; y < 300; y++)
				photo.setRGB(x, y, random.nextInt());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(photo, "png", png);
		CountDownLatch closed = new CountDownLatch(2); // the bounds pass, then the decode
		// A `together` of 1 answers each request as soon as its header is read.
		URL url = serve(png.toByteArray(), 1, closed);

		BitmapCache.BitmapOptions options = new BitmapCache.BitmapOptions();
		// Asking for width 200 from a 400-wide image must give a 200-wide bitmap, which is checked
		// below.
		options.width = 200;
		Bitmap[] got = new Bitmap[1];
		new BitmapCache(1000L).get(url, options, bitmap -> got[0] = bitmap);
		// The server counts a connection only after the client has closed it, so both counts mean
		// neither stream was left open.
		assertTrue(closed.await(5, TimeUnit.SECONDS));
		waitUntil(() -> got[0] != null);
		assertEquals(200, got[0].getWidth());
		assertFalse(got[0].isRecycled());
	}

	@Test
	public void urlGetsWhileFileGetsRunKeepTheCacheWhole() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("stubs/server/server/img/red.png"));
		// Each round uses a fresh server and cache.
		for (int round = 0; round < 20; round++) { // requests collide only now and then
			// A latch of 0 ignores the close counts, and 200 held replies make the downloads
			// finish close together, alongside the file loads.
			URL base = serve(png, 200, new CountDownLatch(0)); // the 200 replies go out at once
			// With this limit nothing is evicted, so every entry must still be present.
			BitmapCache cache = new BitmapCache(100000000L); // room for all
			AtomicInteger got = new AtomicInteger();
			for (int i = 0; i < 200; i++)
				cache.get(new URL(base, i + ".png"), bitmap -> got.incrementAndGet());
			for (int i = 0; i < 50; i++)
				cache.get(image(dir, round + "_" + i + ".png"));
			waitUntil(() -> got.get() == 200);

			// 200 URL entries plus 50 file entries.
			assertEquals(250, cache.getCacheMap().size());
			long total = 0;
			for (Bitmap bitmap : cache.getCacheMap().values())
				total += cache.onSize(bitmap);
			// The cache's running byte total must equal the sum of `onSize` over what it actually
			// holds.
			assertEquals(total, cache.totalMemorySize);
		}
	}
}
