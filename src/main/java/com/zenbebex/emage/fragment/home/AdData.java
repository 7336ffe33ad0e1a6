package com.zenbebex.emage.fragment.home;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad: an image and one target, checked in the order product, news, url.
 */
public class AdData {
	String code;
	String image;
	String product;
	String news;
	String url;

	public AdData(JSONObject json) throws JSONException {
		code = json.getString("code");
		image = text(json, "image");
		product = text(json, "product");
		// The news object is kept as text, the form NewsDetailActivity parses.
		news = text(json, "news");
		url = text(json, "url");
	}

	/**
	 * Null when the key is absent, JSON null or empty.
	 */
	static String text(JSONObject json, String key) {
		String value = json.isNull(key) ? "" : json.opt(key).toString();
		return value.length() == 0 ? null : value;
	}

	public String getCode() {
		return code;
	}

	public String getImage() {
		return image;
	}

	public boolean isProduct() {
		return product != null;
	}

	public String getproduct() {
		return product;
	}

	public boolean isNews() {
		return news != null;
	}

	public String getNews() {
		return news;
	}

	public boolean isUrl() {
		return url != null;
	}

	public String getUrl() {
		return url;
	}
}
