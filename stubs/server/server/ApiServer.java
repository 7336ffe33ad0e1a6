/*
 * Replacement server for the app's missing back end (the HTTP API behind the api_url string resource).
 * Plain JDK com.sun.net.httpserver: one endpoint per Api method, POST /api/<name> with a UTF-8 form body
 * (query parameters are read too). Every reply is HTTP 200 with the flat envelope
 * {"success": true|false, "message": "...", payload keys}. State lives in memory, seeded from data.json beside
 * this file; GET /img/<colour>/<name>.png serves img/<colour>.png (each item gets its own URL name).
 * Run: java server.ApiServer [port] (8080 by default). Tests: ApiServer.start(0), then stop(0).
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public class ApiServer {
	static final Set<String> MEMBER_CALLS = Set.of("getMemberInfo", "setMemberInfo", "getMessageList",
			"getMessageInfo", "addMessage", "getActivityList", "getActivityPoint", "addExchange", "addFavorite");

	final List<Map<String, Object>> members, categories, products, news, ads, messages, activities, exchanges,
			beacons;
	final Map<String, Integer> hot = new HashMap<>();
	final Set<String> reads = new HashSet<>(), favorites = new HashSet<>(), claims = new HashSet<>();
	final Map<String, String> gcm = new HashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("ApiServer listening on http://127.0.0.1:" + s.getAddress().getPort() + "/api/");
	}

	/** Starts a server with fresh seed state; port 0 picks a free port (getAddress().getPort()). */
	public static HttpServer start(int port) throws IOException {
		ApiServer api = new ApiServer();
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.createContext("/", api::handle);
		s.start();
		return s;
	}

	ApiServer() throws IOException {
		Map<String, Object> d = (Map<String, Object>) Json.parse(new String(load("data.json"), UTF_8));
		members = (List<Map<String, Object>>) d.get("members");
		categories = (List<Map<String, Object>>) d.get("categories");
		products = (List<Map<String, Object>>) d.get("products");
		news = (List<Map<String, Object>>) d.get("news");
		ads = (List<Map<String, Object>>) d.get("ads");
		messages = (List<Map<String, Object>>) d.get("messages");
		activities = (List<Map<String, Object>>) d.get("activities");
		exchanges = (List<Map<String, Object>>) d.get("exchanges");
		beacons = (List<Map<String, Object>>) d.get("beacons");
		((Map<String, Object>) d.get("hot_words")).forEach((k, v) -> hot.put(k, num(v)));
		members.forEach(m -> m.put("hash", sha((String) m.remove("password"))));
		news.sort(Comparator.comparing((Map<String, Object> n) -> (String) n.get("date")).reversed());
	}

	/** A file beside this class: from the class path, else from stubs/server/server under the working dir. */
	static byte[] load(String name) throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
			if (in != null)
				return in.readAllBytes();
		}
		Path p = Paths.get("stubs/server/server", name);
		return Files.exists(p) ? Files.readAllBytes(p) : null;
	}

	void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), h = x.getRequestHeaders().getFirst("Host");
		String host = "http://" + (h != null ? h : "127.0.0.1:" + x.getLocalAddress().getPort());
		String[] seg = path.split("/");
		byte[] body = seg.length == 4 && seg[1].equals("img") && seg[2].matches("[a-z]+") ? load("img/" + seg[2] + ".png")
				: null;
		String type = "image/png";
		if (body == null) {
			Map<String, String> q = new HashMap<>();
			String query = x.getRequestURI().getRawQuery();
			for (String kv : ((query == null ? "" : query) + "&" + new String(x.getRequestBody().readAllBytes(), UTF_8))
					.split("&"))
				if (!kv.isEmpty()) {
					int i = kv.indexOf('=');
					q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
							i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
				}
			Map<String, Object> r;
			try {
				r = api(path.startsWith("/api/") ? path.substring(5) : "", q, host);
			} catch (RuntimeException e) {
				e.printStackTrace();
				r = fail("伺服器發生錯誤");
			}
			body = Json.write(r).getBytes(UTF_8);
			type = "application/json; charset=utf-8";
		}
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(body);
		}
	}

	synchronized Map<String, Object> api(String name, Map<String, String> q, String host) {
		Function<String, String> p = k -> {
			String v = q.getOrDefault(k, "").trim();
			return v.equals("null") ? "" : v;
		};
		String mc = p.apply("member_code"), code = p.apply("code"), email = p.apply("email").toLowerCase();
		String pw = q.getOrDefault("password", "");
		Map<String, Object> m = find(members, "code", mc);
		if (m == null && MEMBER_CALLS.contains(name))
			return fail("請重新登入");
		int start = Math.max(0, num(p.apply("start"))), count = Math.max(0, num(p.apply("count"), 20));
		switch (name) {
		case "login": {
			Map<String, Object> u = find(members, "email", email);
			if (u == null || u.get("hash") == null || !u.get("hash").equals(sha(pw)))
				return fail("帳號或密碼錯誤");
			return ok("member_code", u.get("code"));
		}
		case "googleLogin": {
			String gid = p.apply("google_id");
			if (email.isEmpty() || gid.isEmpty())
				return fail("無法取得 Google 帳號資料");
			Map<String, Object> u = find(members, "google_id", gid);
			if (u == null)
				u = find(members, "email", email);
			if (u == null)
				u = newMember(email, null);
			u.put("google_id", gid);
			return ok("member_code", u.get("code"));
		}
		case "register": {
			if (!email.matches("[^@\\s]+@[^@\\s]+"))
				return fail(email.isEmpty() ? "請輸入電子郵件" : "電子郵件格式錯誤");
			if (pw.isEmpty())
				return fail("請輸入密碼");
			if (find(members, "email", email) != null)
				return fail("此電子郵件已被註冊");
			String bad = badProfile(p);
			if (bad != null)
				return fail(bad);
			setProfile(newMember(email, sha(pw)), p);
			return ok();
		}
		case "getMemberInfo":
			return ok("name", m.get("email"), "email", m.get("email"), "point", m.get("point"), "unreadmsg",
					visible(mc).stream().filter(x -> !reads.contains(mc + "/" + x.get("code"))).count(), "sex",
					Math.max(0, num(m.get("sex"))), "birthday", m.get("birthday"), "job", m.get("job"));
		case "setMemberInfo": {
			String bad = badProfile(p);
			if (bad != null)
				return fail(bad);
			setProfile(m, p);
			if (!pw.isEmpty())
				m.put("hash", sha(pw));
			return ok();
		}
		case "getProductList": {
			String kw = p.apply("keyword"), cat = p.apply("category_code");
			List<String> words = kw.isEmpty() ? List.of() : List.of(kw.toLowerCase().split("\\s+"));
			if (!kw.isEmpty() && count == 100) // the search screen's requests
				hot.merge(kw, 1, Integer::sum);
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> x : products) {
				String text = (x.get("subject") + " " + x.get("content") + " " + x.get("tag") + " " + x.get("shop_name"))
						.toLowerCase();
				if ((cat.isEmpty() || cat.equals(categories.get(0).get("code")) || cat.equals(x.get("category")))
						&& (words.isEmpty() || words.stream().anyMatch(text::contains)))
					l.add(x);
			}
			Comparator<Map<String, Object>> byTime = Comparator.comparing(x -> (String) x.get("date"));
			l.sort("hot".equals(p.apply("sort"))
					? Comparator.<Map<String, Object>>comparingInt(x -> num(x.get("hits"))).thenComparing(byTime).reversed()
					: byTime.reversed());
			return ok("product_list", page(l, start, count).stream().map(x -> product(x, host)).toList());
		}
		case "getProductDetail": {
			Map<String, Object> x = find(products, "code", code);
			if (x == null)
				return fail("查無商品");
			x.put("hits", num(x.get("hits")) + 1);
			Map<String, Object> r = ok();
			r.putAll(product(x, host));
			return r;
		}
		case "getCategory":
			return ok("category_list", categories);
		case "getNewsList":
			return ok("news_list", page(news, start, count).stream().map(x -> news(x, host)).toList());
		case "getAdList": {
			Map<String, Object> r = ok("ad_index", new ArrayList<>(), "ad_list", new ArrayList<>());
			for (Map<String, Object> a : ads) {
				String url = (String) a.get("url");
				((List<Object>) r.get("index".equals(a.get("slot")) ? "ad_index" : "ad_list")).add(map("code",
						a.get("code"), "image", img(host, a.get("image"), a.get("code")), "product", a.get("product"),
						"news", news(find(news, "code", a.get("news")), host), "url",
						url != null && url.startsWith("/") ? host + url : url));
			}
			return r;
		}
		case "getMessageList":
			return ok("message_list", page(visible(mc), start, count).stream().map(x -> message(x, mc, host)).toList());
		case "getMessageInfo": {
			Map<String, Object> x = find(visible(mc), "code", code);
			if (x == null)
				return fail("查無此訊息");
			reads.add(mc + "/" + code);
			Map<String, Object> r = ok();
			r.putAll(message(x, mc, host));
			return r;
		}
		case "addMessage": {
			Map<String, Object> x = find(products, "code", code);
			if (x == null)
				return fail("查無商品");
			addMessage(mc, 2, "來自《" + x.get("shop_name") + "》的訊息", x.get("subject") + "：" + x.get("content"), code);
			return ok();
		}
		case "getActivityList":
			return ok("activity_list", page(activities, start, count).stream().map(a -> map("code", a.get("code"),
					"subject", a.get("subject"), "content", a.get("content"), "point", a.get("point"), "receive",
					receive(m, a))).toList());
		case "getActivityPoint": {
			Map<String, Object> a = find(activities, "code", code);
			if (a == null)
				return fail("查無活動");
			int r = receive(m, a);
			if (r != 0)
				return fail(r == 1 ? "已領取過" : "任務尚未完成");
			claims.add(mc + "/" + code);
			m.put("point", num(m.get("point")) + num(a.get("point")));
			addMessage(mc, 3, "獲得積點", "完成「" + a.get("subject") + "」，獲得 " + a.get("point") + " 積點。", null);
			return ok();
		}
		case "getExchangeList":
			return ok("point_product_list", exchanges.stream().map(e -> map("code", e.get("code"), "subject",
					e.get("subject"), "cost", e.get("cost"), "image", img(host, e.get("image"), e.get("code")))).toList());
		case "addExchange": {
			Map<String, Object> e = find(exchanges, "code", code);
			if (e == null)
				return fail("查無此商品");
			int cost = num(e.get("cost"));
			if (num(m.get("point")) < cost)
				return fail("積點不足");
			m.put("point", num(m.get("point")) - cost);
			addMessage(mc, 3, "兌換成功", "您已使用 " + cost + " 積點兌換「" + e.get("subject") + "」。", null);
			return ok();
		}
		case "addFavorite":
			if (find(products, "code", code) == null)
				return fail("查無商品");
			favorites.add(mc + "/" + code);
			return ok();
		case "getHotWord":
			return ok("hot_word_list", hot.entrySet().stream()
					.sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
					.limit(10).map(Map.Entry::getKey).toList());
		case "getBeaconList":
			return ok("ibeacon_list", beacons.stream()
					.map(b -> map("uuid", b.get("uuid"), "name", b.get("name"), "distance", b.get("distance"))).toList());
		case "getBeaconInfo": {
			Map<String, Object> b = find(beacons, "uuid", p.apply("beacon_code").toLowerCase());
			Map<String, Object> x = b == null ? null : find(products, "code", b.get("product"));
			if (x == null)
				return fail("查無此店家訊息");
			Map<String, Object> t = map("success", true);
			t.putAll(product(x, host));
			return ok("type", 4, "target", Json.write(t));
		}
		case "registerGcmId": {
			String id = p.apply("gcm_id");
			if (id.isEmpty())
				return fail("缺少裝置註冊碼");
			gcm.put(id, m == null ? "" : mc);
			return ok();
		}
		default:
			return fail("無此功能");
		}
	}

	Map<String, Object> newMember(String email, String hash) {
		Map<String, Object> u = map("code", String.format("U%04d", members.size() + 1), "email", email, "hash", hash,
				"sex", -1, "birthday", "", "job", "", "point", 0);
		members.add(u);
		return u;
	}

	static String badProfile(Function<String, String> p) {
		if (!p.apply("sex").matches("[01]"))
			return "請選擇性別";
		try {
			LocalDate.parse(p.apply("birthday"));
		} catch (DateTimeException e) {
			return "生日格式錯誤";
		}
		return p.apply("job").isEmpty() ? "請選擇職業" : null;
	}

	static void setProfile(Map<String, Object> m, Function<String, String> p) {
		m.put("sex", num(p.apply("sex")));
		m.put("birthday", p.apply("birthday"));
		m.put("job", p.apply("job"));
	}

	/** 1 = claimed, 0 = done and claimable, 2 = not done yet. */
	int receive(Map<String, Object> m, Map<String, Object> a) {
		String mc = (String) m.get("code");
		if (claims.contains(mc + "/" + a.get("code")))
			return 1;
		boolean done = switch ((String) a.get("rule")) {
		case "profile" -> num(m.get("sex")) >= 0 && !"".equals(m.get("birthday")) && !"".equals(m.get("job"));
		case "favorite" -> favorites.stream().anyMatch(f -> f.startsWith(mc + "/"));
		case "beacon" -> messages.stream().anyMatch(x -> mc.equals(x.get("member")) && num(x.get("type")) == 2);
		default -> false;
		};
		return done ? 0 : 2;
	}

	/** The member's own and broadcast messages, newest first. */
	List<Map<String, Object>> visible(String mc) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> x : messages)
			if (x.get("member") == null || mc.equals(x.get("member")))
				l.add(x);
		l.sort(Comparator.comparing((Map<String, Object> x) -> (String) x.get("date"))
				.thenComparing(x -> (String) x.get("code")).reversed());
		return l;
	}

	void addMessage(String mc, int type, String subject, String content, String product) {
		messages.add(map("code", String.format("MSG%04d", messages.size() + 1), "member", mc, "type", type, "subject",
				subject, "content", content, "date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
				"product", product, "news", null));
	}

	Map<String, Object> message(Map<String, Object> x, String mc, String host) {
		return map("code", x.get("code"), "type", x.get("type"), "subject", x.get("subject"), "content",
				x.get("content"), "date", x.get("date"), "read", reads.contains(mc + "/" + x.get("code")), "product",
				x.get("product"), "news", news(find(news, "code", x.get("news")), host));
	}

	static Map<String, Object> product(Map<String, Object> x, String host) {
		List<String> images = new ArrayList<>();
		for (Object c : (List<Object>) x.get("image"))
			images.add(img(host, c, x.get("code") + "_" + (images.size() + 1)));
		return map("code", x.get("code"), "subject", x.get("subject"), "content", x.get("content"), "price",
				x.get("price"), "image", images, "tag", x.get("tag"), "shop_name", x.get("shop_name"), "thumb",
				images.get(0), "hits", x.get("hits"));
	}

	static Map<String, Object> news(Map<String, Object> x, String host) {
		return x == null ? null : map("code", x.get("code"), "subject", x.get("subject"), "content", x.get("content"),
				"date", x.get("date"), "image", img(host, x.get("image"), x.get("code")), "image2",
				img(host, x.get("image2"), x.get("code") + "_2"));
	}

	/** A solid placeholder image under a URL whose last segment is unique to the item. */
	static String img(String host, Object colour, Object name) {
		return colour == null ? null : host + "/img/" + colour + "/" + name + ".png";
	}

	static Map<String, Object> find(List<Map<String, Object>> l, String key, Object value) {
		for (Map<String, Object> x : l)
			if (value != null && !"".equals(value) && value.equals(x.get(key)))
				return x;
		return null;
	}

	static List<Map<String, Object>> page(List<Map<String, Object>> l, int start, int count) {
		int from = Math.min(start, l.size());
		return l.subList(from, from + Math.min(count, l.size() - from));
	}

	static int num(Object o) {
		return num(o, 0);
	}

	static int num(Object o, int def) {
		try {
			return o instanceof Number n ? n.intValue() : Integer.parseInt(o.toString());
		} catch (RuntimeException e) {
			return def;
		}
	}

	static String sha(String s) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8)));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> r = map("success", true, "message", "");
		r.putAll(map(kv));
		return r;
	}

	static Map<String, Object> fail(String message) {
		return map("success", false, "message", message);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		return r;
	}
}
