/*
 * Tests that HttpCreator sends a POST with no body set as a POST with an empty body, checked
 * against a loopback HTTP server that records the method and the number of body bytes it received.
 */
package myjava.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;

public class HttpCreatorTest {
	/** A POST without a body is sent with an empty one. */
	@Test
	public void postWithoutBody() throws Exception {
		// Port 0 on loopback lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String[] got = new String[1];
		server.createContext("/", exchange -> {
			got[0] = exchange.getRequestMethod() + " " + exchange.getRequestBody().readAllBytes().length;
			// A length of -1 sends the 200 status with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			HttpRequest request = new HttpRequest();
			request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
			request.setHttpMethod("POST");
			assertEquals(200, new HttpCreator(request).create().getResponseCode());
			assertEquals("POST 0", got[0]);
		} finally {
			// In finally, so the server stops even when an assertion fails.
			server.stop(0);
		}
	}
}
