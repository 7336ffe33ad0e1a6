package com.zenbebex.emage.fragment.home;

import com.zenbebex.emage.BaseApiData;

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
		image = BaseApiData.text(json, "image");
		product = BaseApiData.text(json, "product");
		// The news object is kept as text, the form NewsDetailActivity parses.
		news = BaseApiData.text(json, "news");
		url = BaseApiData.text(json, "url");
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
