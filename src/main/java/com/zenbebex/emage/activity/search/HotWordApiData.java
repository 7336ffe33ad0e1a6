/*
 * Parses a getHotWord reply into hotWords, the strings of its hot_word_list array, kept in order.
 */
package com.zenbebex.emage.activity.search;

import com.zenbebex.emage.ApiData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotWordApiData extends ApiData {
	List<String> hotWords;

	public HotWordApiData(String response) {
		super(response);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		// A missing "hot_word_list" throws JSONException.
		hotWords = new ArrayList<String>();
		JSONArray jsonArray = dataJson.getJSONArray("hot_word_list");
		for (int i = 0; i < jsonArray.length(); i++) {
			hotWords.add(jsonArray.getString(i));
		}
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
		// When the reply also has a data object, this rebuilds the list from it and replaces the
		// top-level one. A data object without hot_word_list therefore turns the whole reply into
		// a failure.
		analysisApiJson(dataJson);
	}
}
