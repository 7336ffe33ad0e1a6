/*
 * Turns an API response into a list of exchange items. When analysisApiJson is called with the
 * data object, it rebuilds exchangeDatas from the "point_product_list" array. analysisDataJson
 * does nothing here.
 */
package com.zenbebex.emage.fragment.coupon;

import com.zenbebex.emage.ApiData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeApiData extends
		ApiData {

	/**
	 * Stays null until analysisApiJson runs. ExchangeFragment reads this field directly once
	 * isSuccess is true.
	 */
	List<ExchangeData> exchangeDatas;

	public ExchangeApiData(String responseText) {
		super(responseText);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		exchangeDatas = new ArrayList<ExchangeData>();
		// getJSONArray throws JSONException when the key is missing or is not an array. In that
		// case the list stays empty.
		JSONArray jsonArray = dataJson.getJSONArray("point_product_list");
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each element is written back to a string, because ExchangeData is built from text
			// rather than from a JSONObject.
			ExchangeData exchangeData = new ExchangeData(jsonArray
					.getJSONObject(i).toString());
			exchangeDatas.add(exchangeData);
		}
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
	}

}
