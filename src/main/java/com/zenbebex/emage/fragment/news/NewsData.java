package com.zenbebex.emage.fragment.news;

import com.zenbebex.emage.ApiData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news item. image is the list thumbnail, image2 the detail image; both null when absent.
 */
public class NewsData extends ApiData {
	String code;
	String subject;
	String date;
	String content;
	String image;
	String image2;

	public NewsData(String json) {
		super(json);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		code = dataJson.getString("code");
		subject = dataJson.optString("subject");
		date = dataJson.optString("date");
		content = dataJson.optString("content");
		image = dataJson.isNull("image") ? null : dataJson.getString("image");
		image2 = dataJson.isNull("image2") ? null : dataJson.getString("image2");
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
		analysisApiJson(dataJson);
	}

	/**
	 * The item text it was built from, which the detail screen parses again.
	 */
	@Override
	public String toString() {
		return source;
	}

	public String getCode() {
		return code;
	}

	public String getSubject() {
		return subject == null ? "" : subject;
	}

	public String getDate() {
		return date == null ? "" : date;
	}

	public String getContent() {
		return content == null ? "" : content;
	}

	public String getImage() {
		return image;
	}

	public String getImage2() {
		return image2;
	}
}
