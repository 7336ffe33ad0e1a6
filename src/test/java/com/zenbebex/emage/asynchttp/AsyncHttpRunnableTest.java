package com.zenbebex.emage.asynchttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenbebex.emage.AppTest;
import com.zenbebex.shuttle.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Requests of the methods AsyncHttpRunnable builds no request for. */
public class AsyncHttpRunnableTest extends AppTest {

	/** The callback gets a 400 without a body, as for a failed request. */
	@Test
	public void otherMethodAnswersBadRequest() {
		AsyncHttpResponse[] answer = new AsyncHttpResponse[1];
		String url = RuntimeEnvironment.getApplication().getString(R.string.api_url) + "getCategory";
		AsyncHttpRequest request = new AsyncHttpRequest(url, new ArrayList<NameValuePair>(), r -> answer[0] = r);
		request.httpMethod = AsyncHttpMethod.DELETE;
		new AsyncHttpExecutor().execute(request);
		waitUntil(() -> answer[0] != null);
		assertEquals(400, answer[0].statusCode);
		assertNull(answer[0].response);
	}
}
