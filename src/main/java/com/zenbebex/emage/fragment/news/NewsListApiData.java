/*
 * Turns a news-list reply into NewsData records. The raw string goes to the ApiData base class,
 * and analysisApiJson builds the list from the "news_list" array.
 */
package com.zenbebex.emage.fragment.news;

import com.zenbebex.emage.ApiData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListApiData extends ApiData {

	List<NewsData> newsList;

	public NewsListApiData(String string) {
		super(string);
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {

	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		// Rebuilt here, so getNewsList holds only this reply's items; it returns null until this
		// method has run.
		newsList = new ArrayList<NewsData>();
		// getJSONArray throws JSONException when "news_list" is missing or is not an array.
		JSONArray news_listJsonArray = dataJson.getJSONArray("news_list");
		for (int i = 0; i < news_listJsonArray.length(); i++) {
			JSONObject jsonObject = news_listJsonArray.getJSONObject(i);
			// Each element is serialized back to a string and handed to NewsData.
			NewsData newsData = new NewsData(jsonObject.toString());
			newsList.add(newsData);
		}
	}

	public List<NewsData> getNewsList() {
		return newsList;
	}

}
