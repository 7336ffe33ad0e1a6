/*
 * Splits an ad-list response into two lists. "ad_index" feeds the carousel pages and "ad_list"
 * feeds the single banner below them. Both are filled in analysisApiJson.
 */
package com.zenbebex.emage.fragment.home;

import com.zenbebex.emage.ApiData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListApiData extends
		ApiData {
	
	/**
	 * Both lists are null until analysisApiJson runs. The getters return these same list objects.
	 */
	List<AdData> adList;

	public List<AdData> getAdList() {
		return adList;
	}

	public List<AdData> getAdIndex() {
		return adIndex;
	}

	List<AdData> adIndex;

	public AdListApiData(String responseText) {
		super(responseText);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		// Both lists are created before parsing. So if "ad_list" is missing, adIndex keeps its
		// parsed entries, adList stays empty, and the JSONException propagates.
		adList = new ArrayList<AdData>();
		adIndex = new ArrayList<AdData>();
		
		JSONArray indexAdArray = dataJson.getJSONArray("ad_index");
		for (int i = 0; i < indexAdArray.length(); i++) {
			adIndex.add(new AdData(indexAdArray.getJSONObject(i)));
		}
		JSONArray listAdArray = dataJson.getJSONArray("ad_list");
		for (int i = 0; i < listAdArray.length(); i++) {
			adList.add(new AdData(listAdArray.getJSONObject(i)));
		}
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {
	}

}
