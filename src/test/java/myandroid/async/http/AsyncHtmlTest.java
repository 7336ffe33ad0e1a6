package myandroid.async.http;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** A response body is read in chunks and decoded as UTF-8. */
public class AsyncHtmlTest {
	@Test
	public void characterAcrossTwoChunksStaysWhole() throws IOException {
		String body = "a".repeat(4095) + "會員"; // the first chunk ends inside 會
		assertEquals(body, new AsyncHtml().getASCIIContentFromEntity(
				new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))));
	}
}
