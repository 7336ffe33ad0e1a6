/*
 * Parses the sign-up reply through ApiData. Both hooks are empty, so callers get only what the
 * base class exposes, such as isSuccess.
 */
package com.zenbebex.emage.activity.signup;

import com.zenbebex.emage.ApiData;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupApiData extends ApiData {

	public SignupApiData(String response) {
		super(response);
	}

	@Override
	protected void analysisDataJson(JSONObject result)  throws JSONException {


	}

	@Override
	protected void analysisApiJson(JSONObject api) throws JSONException {

	}
}
