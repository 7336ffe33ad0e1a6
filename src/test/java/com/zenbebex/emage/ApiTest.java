/*
 * Tests that drive screens and Api calls under Robolectric against the local server that AppTest
 * starts for the class. Each Api call goes through reply(), which runs the call, idles the main
 * looper until the callback fires, and hands back the raw reply for a data class to parse. The
 * tests share the static state in A: the signed-in member id in A.cache, the api URL and the
 * favourites store. Inside a test, calls depend on earlier ones, such as the login that sets the
 * member id for the calls that follow it.
 */
package com.zenbebex.emage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.zenbebex.emage.activity.newsdetail.NewsDetailActivity;
import com.zenbebex.emage.activity.newsdetail.NewsDetailLayout;
import com.zenbebex.emage.activity.search.HotWordApiData;
import com.zenbebex.emage.activity.serviceterms.ServiceTermsActivity;
import com.zenbebex.emage.activity.serviceterms.ServiceTermsLayout;
import com.zenbebex.emage.activity.signin.LoginApiData;
import com.zenbebex.emage.activity.signin.SigninActivity;
import com.zenbebex.emage.beacon.BeaconData;
import com.zenbebex.emage.beacon.BeaconListApiData;
import com.zenbebex.emage.fragment.activity.ActivityApiData;
import com.zenbebex.emage.fragment.activity.ActivityData;
import com.zenbebex.emage.fragment.coupon.ExchangeApiData;
import com.zenbebex.emage.fragment.coupon.ExchangeData;
import com.zenbebex.emage.fragment.home.AdData;
import com.zenbebex.emage.fragment.home.AdListApiData;
import com.zenbebex.emage.fragment.member.MemberApiData;
import com.zenbebex.emage.fragment.message.MessageData;
import com.zenbebex.emage.fragment.message.MessageListApiData;
import com.zenbebex.emage.fragment.news.NewsData;
import com.zenbebex.emage.fragment.news.NewsListApiData;
import com.zenbebex.emage.reused.dm.DmDetailData;
import com.zenbebex.emage.view.EButton;
import com.zenbebex.shuttle.R;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Screens built by BaseActivity, and the Api calls and data classes against the replacement server. */
public class ApiTest extends AppTest {
	/**
	 * The content view's first child is the layout built for a child screen; the cast throws if a
	 * screen was built any other way.
	 */
	static BaseChildLayout root(BaseChildActivity activity) {
		return (BaseChildLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A child screen has its banner and content (scrolling when it asks to) before onInit sets the title. */
	@Test
	public void childScreensAreBuiltBeforeOnInit() {
		ServiceTermsActivity terms = Robolectric.buildActivity(ServiceTermsActivity.class).setup().get();
		BaseChildLayout root = root(terms);
		// Only the end of the title is checked, so any text placed before the terms' name still
		// passes.
		assertTrue(root.getTitleText().getText().toString().endsWith("服務條款"));
		// The terms layout must sit directly in contentLayout, while the news detail at the end of
		// this test must be wrapped in a ScrollView.
		assertTrue(find(root, ServiceTermsLayout.class, v -> true).getParent() == root.contentLayout);
		terms.showProgressDialog();
		// ShadowDialog returns the most recently shown dialog, which is the loading dialog just
		// opened.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		terms.hideProgressDialog();
		assertFalse(loading.isShowing());
		// The banner's left button acts as Back and finishes the screen.
		root.getBannerLeftButton().performClick();
		assertTrue(terms.isFinishing());

		// The detail screen reads its news item as JSON text from this extra and needs no server
		// call.
		Intent intent = new Intent().putExtra(NewsDetailActivity.KEY_DETAIL,
				"{\"code\":\"N0004\",\"subject\":\"系統維護公告\",\"content\":\"敬請見諒\",\"date\":\"2014-05-08\"}");
		NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		root = root(news);
		assertEquals("最新消息", root.getTitleText().getText().toString());
		assertTrue(find(root, NewsDetailLayout.class, v -> true).getParent() instanceof ScrollView);
	}

	/** With nothing listening at api_url, signing in ends the wait and shows a message; the screen stays. */
	@Test
	public void missingServerGivesAMessageInsteadOfACrash() throws IOException {
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		View root = signin.findViewById(android.R.id.content);
		// The first EditText found depth first receives the address.
		find(root, EditText.class, e -> true).setText("demo@example.com");
		// Port 0 lets the system pick a free port, and the socket closes at the end of the block,
		// so nothing listens at the URL set here and the connection is refused.
		try (ServerSocket free = new ServerSocket(0)) {
			A.apiUrl = "http://127.0.0.1:" + free.getLocalPort() + "/api/";
		}
		String login = signin.getString(R.string.signin_text_signin);
		// The sign-in button is found by its label from resources, not by id.
		find(root, EButton.class, b -> login.equals(b.getText().toString())).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The failure arrives on a pool thread and is posted to the main thread, so the test idles
		// the looper until the toast exists.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("網路連線失敗", ShadowToast.getTextOfLatestToast());
		assertFalse(loading.isShowing());
		assertFalse(signin.isFinishing());
	}

	static void assertOk(String reply) {
		// The reply is the assertion message, so a failure prints what the server sent.
		assertTrue(reply, new BaseApiData(reply).isSuccess());
	}

	/** Each member call reaches the server with its parameters and the signed-in member; replies come on the main thread. */
	@Test
	public void memberCallsReachTheServer() {
		assertOk(reply(cb -> Api.register("new@example.com", "pw12", 1, "1990-01-02", A.jobs[2], cb)));
		// The login reply's member_code becomes the cached member id, and every call after this
		// one is sent as that member.
		A.cache.setMemberId(new LoginApiData(reply(cb -> Api.login("new@example.com", "pw12", cb))).getMember_code());
		assertOk(reply(cb -> Api.setMemberInfo(A.jobs[1], 0, "1980-03-07", "", cb)));
		assertOk(reply(cb -> Api.getActivityPoint("T01", cb)));
		assertOk(reply(cb -> Api.addExchange("E0001", cb)));
		assertOk(reply(cb -> Api.addFavorite("P0002", cb)));
		assertOk(reply(cb -> Api.addMessage("P0001", cb)));
		assertOk(reply(cb -> Api.registerGcmId("gcm-1", cb)));
		assertOk(reply(cb -> Api.googleLogin("g@example.com", "g1", cb)));

		MemberApiData member = new MemberApiData(reply(cb -> Api.getMemberInfo(cb)));
		assertEquals("0", member.getPoint()); // 100 for T01, 100 spent on E0001
		// Job, sex and birthday are joined into one string so a mismatch shows all three at once.
		assertEquals(A.jobs[1] + "|0|1980-03-07", member.getJob() + "|" + member.getSex() + "|" + member.getBirthday());
		assertEquals(5, member.getUnreadmsg()); // 2 broadcast + beacon, reward and exchange messages
		assertOk(reply(cb -> Api.login("new@example.com", "pw12", cb))); // "" kept the password
	}

	static String item(String body, String key) throws JSONException {
		// Returns the array's first element as JSON text; an empty or missing array throws
		// JSONException.
		return new JSONObject(body).getJSONArray(key).get(0).toString();
	}

	/** Every data class reads the keys of the server's replies (lists, flat details and nested items). */
	@Test
	public void dataClassesReadTheServerReplies() throws JSONException {
		A.cache.setMemberId("U0001");
		// Only the list field is read here; the reply's success flag is not checked.
		List<ProductData> products = new ProductListApiData(reply(cb -> Api.getProductList(null, null, 0, 100, "time", cb))).productDatas;
		ProductData p = products.get(0);
		assertEquals("6|P0005|帆布後背包|1280|包包,帆布", products.size() + "|" + p.getCode() + "|" + p.getSubject() + "|" + p.getPrice() + "|" + p.getTag());
		// Image URLs point at the same host and port that AppTest starts the server on.
		assertTrue(p.getContent().length() > 0 && p.getImage()[0].startsWith("http://127.0.0.1:8080/"));
		ProductData detail = new ProductData(reply(cb -> Api.getProductDetail("P0001", cb)));
		assertEquals("P0001|2", detail.getCode() + "|" + detail.getImage().length);

		List<CategoryData> categories = new CategoryApiData(reply(cb -> Api.getCategory(cb))).getCategoryDatas();
		assertTrue(categories.get(0).getCode().equals("all") && categories.get(0).isSelected());

		List<NewsData> news = new NewsListApiData(reply(cb -> Api.getNewsList(0, 10, cb))).getNewsList();
		// String concatenation turns a null image into "null", so this asserts the first item has
		// no image.
		assertEquals("N0004|2014-05-08|null", news.get(0).getCode() + "|" + news.get(0).getDate() + "|" + news.get(0).getImage());
		assertTrue(news.get(1).getImage().startsWith("http") && news.get(1).getImage2() == null);

		List<AdData> ads = new AdListApiData(reply(cb -> Api.getAdList(cb))).getAdIndex();
		assertEquals("P0001", ads.get(0).getproduct());
		// A news ad carries the news item as JSON text, which NewsData parses again.
		assertEquals("N0002", new NewsData(ads.get(1).getNews()).getCode());
		// The third ad links to neither a product nor a news item, only to a URL.
		assertTrue(!ads.get(2).isProduct() && !ads.get(2).isNews() && ads.get(2).getUrl().startsWith("http"));

		List<MessageData> messages = new MessageListApiData(reply(cb -> Api.getMessageList(0, 20, cb))).getMessageList();
		MessageData m = messages.get(0);
		// A type 3 message with neither a product nor a news item, still unread.
		assertEquals("MSG0003|3|null|null|false", m.getCode() + "|" + m.getType() + "|" + m.getProduct() + "|" + m.getNews() + "|" + m.isRead());
		assertEquals("P0005", messages.get(1).getProduct());
		assertEquals("N0001", new NewsData(messages.get(2).getNews()).getCode());
		// Asking for one message returns it marked as read.
		assertTrue(new MessageData(reply(cb -> Api.getMessageInfo("MSG0001", cb))).isRead());

		String exchanges = reply(cb -> Api.getExchangeList(cb));
		assertTrue(new ExchangeApiData(exchanges).isSuccess());
		// The wrapper class is checked only for success, and the first item is parsed directly
		// from the raw reply.
		ExchangeData exchange = new ExchangeData(item(exchanges, "point_product_list"));
		assertEquals("E0001|100|true", exchange.getCode() + "|" + exchange.getCost() + "|" + exchange.getImage().startsWith("http"));
		String activities = reply(cb -> Api.getActivityList(0, 10, cb));
		assertTrue(new ActivityApiData(activities).isSuccess());
		ActivityData activity = new ActivityData(item(activities, "activity_list"));
		assertEquals("T01|100|2", activity.getCode() + "|" + activity.getPoint() + "|" + activity.getReceive());
		assertTrue(new HotWordApiData(reply(cb -> Api.getHotWord(cb))).isSuccess());

		assertTrue(new BeaconListApiData(reply(cb -> Api.getBeaconList(cb))).isSuccess());
		// Loading the beacon list also stores it in A.cache as JSON text, which is read back here.
		JSONObject beacon = new JSONArray(A.cache.getBeaconList()).getJSONObject(0);
		assertEquals("1_2_e2c56db5-dffb-48d2-b060-d0f5a71096e0|3", beacon.getString("uuid") + "|" + beacon.getInt("distance"));
		// The list keeps the uuid in lower case, while this lookup sends it in upper case and
		// still gets its target.
		BeaconData target = new BeaconData(reply(cb -> Api.getBeaconInfo("1_2_E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", cb)));
		// A type 4 target holds a DM detail as its content.
		DmDetailData dm = new DmDetailData(target.getTarget());
		assertEquals("4|true|P0001|皮革工坊", target.getType() + "|" + dm.isSuccess() + "|" + dm.getCode() + "|" + dm.getShop_name());
	}

	/** A product kept in favourites by its toString() reads back the same, once, until removed; other codes in it are other products. */
	@Test
	public void favouriteReadsBackAsStored() {
		ProductData p = new ProductData(reply(cb -> Api.getProductDetail("P0001", cb)));
		p.setLike(true);
		A.favoriteData.addFavorite(p);
		// Adding the same product twice still leaves a single favourite.
		A.favoriteData.addFavorite(p);
		List<ProductData> favourites = A.favoriteData.listFavorite();
		assertEquals(1, favourites.size());
		ProductData back = favourites.get(0);
		assertEquals(p.toString(), back.toString());
		assertEquals("經典皮革托特包", back.getSubject());
		assertTrue(back.isLike() && back.getImage().length == 2);
		A.favoriteData.removeFavorite(back);
		assertTrue(A.favoriteData.listFavorite().isEmpty());

		// This product's content mentions P0002, yet the real P0002 added next is still stored,
		// giving two favourites.
		A.favoriteData.addFavorite(new ProductData("{\"code\":\"P0007\",\"subject\":\"錶帶\",\"content\":\"適用 P0002\"}"));
		A.favoriteData.addFavorite(new ProductData(reply(cb -> Api.getProductDetail("P0002", cb))));
		assertEquals(2, A.favoriteData.listFavorite().size());
	}
}
