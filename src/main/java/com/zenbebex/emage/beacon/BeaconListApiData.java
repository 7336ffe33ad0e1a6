/*
 * Parses a beacon list reply and stores its "ibeacon_list" array, serialized back to JSON text, in
 * A.cache; it keeps no fields of its own.
 */
package com.zenbebex.emage.beacon;

import com.zenbebex.emage.A;
import com.zenbebex.emage.ApiData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeaconListApiData extends ApiData
{

  public BeaconListApiData(String response)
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
    // getJSONArray throws JSONException when the key is missing or is not an array, and nothing is
    // cached then.
    JSONArray beaconJsonArray = dataJson.getJSONArray("ibeacon_list");
    
    A.cache.setBeaconList(beaconJsonArray.toString());
  }

}
