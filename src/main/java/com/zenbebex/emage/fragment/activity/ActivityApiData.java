/*
 * Parses the activity list reply into ActivityData objects, one for each element of
 * "activity_list", which ActivityFragment adds to its adapter.
 */
package com.zenbebex.emage.fragment.activity;

import com.zenbebex.emage.ApiData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityApiData extends ApiData
{
  
  List<ActivityData> activityDatas;
  
  public ActivityApiData(String response)
  {
    super(response);
  }

  @Override
  protected void analysisDataJson(JSONObject dataJson) throws JSONException
  {
    
  }

  @Override
  protected void analysisApiJson(JSONObject dataJson) throws JSONException
  {
    // The list is created before the array is read, so a missing key throws and leaves it empty.
    activityDatas = new ArrayList<ActivityData>();
    
    JSONArray jsonArray = dataJson.getJSONArray("activity_list");
    for(int i = 0; i < jsonArray.length(); i++)
    {
      // Each element is serialized back to a string and parsed again by ActivityData.
      ActivityData activityData = new ActivityData(jsonArray.getJSONObject(i).toString());
      activityDatas.add(activityData);
    }
  }

}
