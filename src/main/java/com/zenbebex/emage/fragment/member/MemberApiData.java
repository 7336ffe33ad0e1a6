package com.zenbebex.emage.fragment.member;

import com.zenbebex.emage.ApiData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The getMemberInfo reply. sex: 0 female, 1 male; birthday "yyyy-MM-dd" or "".
 */
public class MemberApiData extends ApiData {
	String name;
	String point;
	int unreadmsg;
	int sex;
	String birthday;
	String job;

	public MemberApiData(String response) {
		super(response);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		name = dataJson.optString("name");
		point = dataJson.optString("point");
		unreadmsg = dataJson.optInt("unreadmsg");
		sex = dataJson.optInt("sex");
		birthday = dataJson.optString("birthday");
		job = dataJson.optString("job");
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
		analysisApiJson(dataJson);
	}

	public String getName() {
		return name == null ? "" : name;
	}

	/**
	 * Text, as it goes straight to setText.
	 */
	public String getPoint() {
		return point == null || point.length() == 0 ? "0" : point;
	}

	public int getUnreadmsg() {
		return unreadmsg;
	}

	/**
	 * Also the spinner index, so kept to 0 or 1.
	 */
	public int getSex() {
		return sex == 1 ? 1 : 0;
	}

	public String getBirthday() {
		return birthday == null ? "" : birthday;
	}

	public String getJob() {
		return job == null ? "" : job;
	}

	/**
	 * True while birthday or job has not been filled in.
	 */
	public boolean noProfile() {
		return getBirthday().length() == 0 || getJob().length() == 0;
	}
}
