package com.zenbebex.emage.fragment.coupon;

import com.zenbebex.emage.ApiData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One exchange item; cost is the points it takes. getSource() gives the item text back.
 */
public class ExchangeData extends ApiData {
	String code;
	String subject;
	int cost;
	String image;

	public ExchangeData(String json) {
		super(json);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		code = dataJson.getString("code");
		subject = dataJson.optString("subject");
		cost = dataJson.optInt("cost");
		image = dataJson.isNull("image") ? null : dataJson.getString("image");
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

	public int getCost() {
		return cost;
	}

	/**
	 * Null when there is no image.
	 */
	public String getImage() {
		return image;
	}
}
