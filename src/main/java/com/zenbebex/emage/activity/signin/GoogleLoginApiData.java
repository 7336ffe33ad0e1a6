/*
 * Wraps a Google sign-in reply string in ApiData; both parse hooks are empty, so it adds no fields
 * of its own.
 */
package com.zenbebex.emage.activity.signin;

import com.zenbebex.emage.ApiData;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLoginApiData extends ApiData {

	public GoogleLoginApiData(String r) {
		super(r);
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {

	}
}
