package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbebex.emage.A;
import com.zenbebex.emage.Api;
import com.zenbebex.emage.AppTest;
import com.zenbebex.emage.BaseApiData;
import com.zenbebex.emage.ProductData;
import com.zenbebex.emage.ProductListApiData;
import com.zenbebex.emage.activity.signin.LoginApiData;
import com.zenbebex.emage.activity.signup.SignupApiData;
import com.zenbebex.emage.fragment.member.MemberApiData;
import com.zenbebex.emage.fragment.news.NewsData;
import com.zenbebex.emage.fragment.news.NewsListApiData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The replacement server's rules, reached through the app's own Api calls and reply classes. */
public class ApiServerTest extends AppTest {
	static void assertFails(String message, BaseApiData reply) {
		assertFalse(message, reply.isSuccess());
		assertEquals(message, reply.getErrorMessage());
	}

	/** Refused requests come back as success false with the message the app shows. */
	@Test
	public void errorCasesFailWithAMessage() {
		assertFails("帳號或密碼錯誤", new LoginApiData(reply(cb -> Api.login("demo@example.com", "demo12345", cb))));
		assertFails("此電子郵件已被註冊",
				new SignupApiData(reply(cb -> Api.register("Demo@example.com", "pw12", 1, "1990-01-02", A.jobs[1], cb))));

		A.c.setMemberId("U0001");
		assertFails("積點不足", new BaseApiData(reply(cb -> Api.addExchange("E0003", cb))));
		assertFails("任務尚未完成", new BaseApiData(reply(cb -> Api.getActivityPoint("T01", cb))));
		assertTrue(new BaseApiData(reply(cb -> Api.setMemberInfo(A.jobs[1], 1, "1985-06-01", "", cb))).isSuccess());
		assertTrue(new BaseApiData(reply(cb -> Api.getActivityPoint("T01", cb))).isSuccess());
		assertFails("已領取過", new BaseApiData(reply(cb -> Api.getActivityPoint("T01", cb))));

		A.c.setMemberId("U9999");
		assertFails("請重新登入", new MemberApiData(reply(cb -> Api.getMemberInfo(cb))));
	}

	static String codes(String keyword, String category, int start, int count, String sort) {
		List<String> codes = new ArrayList<String>();
		for (ProductData p : new ProductListApiData(
				reply(cb -> Api.getProductList(keyword, category, start, count, sort, cb))).productDatas)
			codes.add(p.getCode());
		return String.join(",", codes);
	}

	/** Product lists filter by any keyword word and by category, sort by time or hits, and page; news pages too. */
	@Test
	public void listsFilterSortAndPage() {
		assertEquals("P0005,P0003,P0002,P0004,P0001,P0006", codes(null, "all", 0, 10000, "time"));
		assertEquals("P0005,P0001", codes("包包", null, 0, 100, "time"));
		assertEquals("P0002,P0004", codes("手錶 耳機", null, 0, 10, "time"));
		assertEquals("P0004,P0006", codes("", "C03", 0, 10000, "time"));
		assertEquals("P0002,P0004", codes(null, null, 2, 2, "time"));
		assertEquals("", codes(null, null, 6, 20, "time"));

		for (int i = 0; i < 5; i++) // each view counts: 12 + 5 hits ties P0006, and P0001 is newer
			assertTrue(new ProductData(reply(cb -> Api.getProductDetail("P0001", cb))).isSuccess());
		assertEquals("P0002,P0004,P0001,P0006,P0005,P0003", codes(null, null, 0, 100, "hot"));

		List<NewsData> news = new NewsListApiData(reply(cb -> Api.getNewsList(2, 10, cb))).getNewsList();
		assertEquals("N0002,N0001", news.get(0).getCode() + "," + news.get(1).getCode());
		assertTrue(new NewsListApiData(reply(cb -> Api.getNewsList(11, 10, cb))).getNewsList().isEmpty());
	}
}
