/*
 * Holds one item's code, content, subject, thumbnail, distance and hit count, read from a JSON
 * object. Both parsing entry points run the same field reads, and toString writes the same keys
 * back, so its output can be parsed again by the constructor.
 */
package com.zenbebex.emage.reused.dm;

import com.zenbebex.emage.ApiData;

import org.json.JSONException;
import org.json.JSONObject;

public class DmSimpleData extends ApiData {
	String code;
	String content;
	String subject;
	String thumb;
	String distance;
	int hits;

	public DmSimpleData(String json) {
		super(json);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		// getString throws JSONException when a key is absent, so code, content, subject and thumb
		// are required.
		setCode(dataJson.getString("code"));
		setContent(dataJson.getString("content"));
		setSubject(dataJson.getString("subject"));
		setThumb(dataJson.getString("thumb"));

		// An absent distance becomes the empty string and absent hits become -1. DmListItem checks
		// for these values to decide whether to show the tip strip.
		if (dataJson.has("distance")) {
			setDistance(dataJson.getString("distance"));
		} else {
			setDistance("");
		}

		if (dataJson.has("hits")) {
			setHits(dataJson.getInt("hits"));
		} else {
			setHits(-1);
		}
	}

	@Override
	public String toString() {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null field passed to put removes that key, so null values are left out of the
			// output.
			jsonObject.put("code", getCode());
			jsonObject.put("content", getContent());
			jsonObject.put("thumb", getThumb());
			jsonObject.put("subject", getSubject());
			jsonObject.put("distance", getDistance());
			jsonObject.put("hits", getHits());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
		// Delegating means both parsing paths read exactly the same fields.
		analysisApiJson(dataJson);

	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}
}
