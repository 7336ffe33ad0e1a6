/*
 * Parses one activity task. A missing code throws, and ApiData turns that into a failed item.
 */
package com.zenbebex.emage.fragment.activity;

import com.zenbebex.emage.ApiData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity task. receive: 0 = done and claimable, 1 = claimed, 2 = in progress.
 */
public class ActivityData extends ApiData {
	String code;
	String subject;
	String content;
	int point;
	/**
	 * optInt yields 0 when receive is absent, and 0 reads as done and claimable. Values outside
	 * 0–2 are kept as they come.
	 */
	int receive;

	public ActivityData(String json) {
		super(json);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		code = dataJson.getString("code");
		subject = dataJson.optString("subject");
		content = dataJson.optString("content");
		// point is 0 when it is absent or not a number.
		point = dataJson.optInt("point");
		receive = dataJson.optInt("receive");
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
		// If the object also has a data object, its values overwrite those read from the top
		// level.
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

	public int getPoint() {
		return point;
	}

	public int getReceive() {
		return receive;
	}
}
