package com.zenbebex.emage;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product, parsed from a bare product object or from the flat getProductDetail reply.
 * toString() writes the parsed keys back, so a stored favourite parses again.
 */
public class ProductData extends ApiData {
	String code;
	String subject;
	String content;
	String price;
	String tag;
	String[] image;
	boolean like;

	public ProductData(String json) {
		super(json);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		// code is required; a missing one throws JSONException.
		code = dataJson.getString("code");
		subject = dataJson.optString("subject");
		content = dataJson.optString("content");
		price = dataJson.optString("price");
		tag = dataJson.optString("tag");
		like = dataJson.optBoolean("like");
		JSONArray array = dataJson.optJSONArray("image");
		image = new String[array == null ? 0 : array.length()];
		for (int i = 0; i < image.length; i++) {
			image[i] = array.getString(i);
		}
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
		// Both parse entry points read the same fields.
		analysisApiJson(dataJson);
	}

	@Override
	public String toString() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("code", getCode());
			jsonObject.put("subject", getSubject());
			jsonObject.put("content", getContent());
			jsonObject.put("price", getPrice());
			jsonObject.put("tag", getTag());
			jsonObject.put("image", new JSONArray(Arrays.asList(getImage())));
			jsonObject.put("like", isLike());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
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

	public String getPrice() {
		return price == null ? "" : price;
	}

	/**
	 * Comma-separated, "" when there is none.
	 */
	public String getTag() {
		return tag == null ? "" : tag;
	}

	/**
	 * Image URLs; an empty array when there is none.
	 */
	public String[] getImage() {
		return image == null ? new String[0] : image;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}
}
