package com.zenbebex.emage.fragment.message;

import com.zenbebex.emage.ApiData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message, from a message_list item or the flat getMessageInfo reply. type: 1 announcement,
 * 2 beacon, 3 reward.
 */
public class MessageData extends ApiData {
	String code;
	String subject;
	String content;
	String date;
	int type;
	boolean read;
	String product;
	String news;

	public MessageData(String json) {
		super(json);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		code = dataJson.getString("code");
		subject = dataJson.optString("subject");
		content = dataJson.optString("content");
		date = dataJson.optString("date");
		type = dataJson.optInt("type");
		read = dataJson.optBoolean("read");
		product = text(dataJson, "product");
		// The news object is kept as text, the form NewsDetailActivity parses.
		news = text(dataJson, "news");
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
		analysisApiJson(dataJson);
	}

	public String getCode() {
		return code;
	}

	public String getSubject() {
		return subject == null ? "" : subject;
	}

	public String getContent() {
		return content == null ? "" : content;
	}

	public String getDate() {
		return date == null ? "" : date;
	}

	public int getType() {
		return type;
	}

	public boolean isRead() {
		return read;
	}

	/**
	 * Product code, or null.
	 */
	public String getProduct() {
		return product;
	}

	/**
	 * News JSON text, or null.
	 */
	public String getNews() {
		return news;
	}
}
