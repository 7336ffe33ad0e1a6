/*
 * Turns an API response into a list of DmSimpleData items, one per element of its "product_list"
 * array. analysisApiJson builds the list, and getDmList returns an empty list if parsing has not
 * run.
 */
package com.zenbebex.emage.reused.dm;

import com.zenbebex.emage.ApiData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmListApiData extends ApiData {

	List<DmSimpleData> dmList;

	public DmListApiData(String json) {
		super(json);
	}

	@Override
	protected void analysisDataJson(JSONObject dataJson) throws JSONException {

	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		dmList = new ArrayList<DmSimpleData>();
		JSONArray dm_list = dataJson.getJSONArray("product_list");
		for (int i = 0; i < dm_list.length(); i++) {
			JSONObject dmDataJson = dm_list.getJSONObject(i);
			// Each array element is turned back into a JSON string and parsed again by the
			// DmSimpleData constructor.
			DmSimpleData dmSimpleData = new DmSimpleData(dmDataJson.toString());
			dmList.add(dmSimpleData);
		}
	}

	public List<DmSimpleData> getDmList() {
		return dmList == null ? new ArrayList<DmSimpleData>() : dmList;
	}
}
