/*
 * Parses a login reply through ApiData and keeps member_code from the object given to
 * analysisApiJson. getString throws JSONException when that key is missing.
 */
package com.zenbebex.emage.activity.signin;

import com.zenbebex.emage.ApiData;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApiData extends ApiData{
	
	public LoginApiData(String r) {
		super(r);
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
	}
	
	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		member_code=dataJson.getString("member_code");
	}
	
	String member_code;
	
	public String getMember_code() {
		return member_code;
	}
}
