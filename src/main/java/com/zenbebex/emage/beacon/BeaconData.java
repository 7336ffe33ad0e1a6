/*
 * Parses a beacon lookup reply through ApiData, keeping a numeric type and a target string from
 * the api JSON; the data JSON is ignored.
 */
package com.zenbebex.emage.beacon;

import com.zenbebex.emage.ApiData;

import org.json.JSONException;
import org.json.JSONObject;

public class BeaconData extends ApiData
{

  /**
   * Values for type; BeaconDialog acts only on KEY_DM.
   */
  public static final int KEY_IMAGE = 1;
  public static final int KEY_TEXT = 2;
  public static final int KEY_URL = 3;
  public static final int KEY_DM = 4;

  int type;
  String target;
  
  public BeaconData(String response)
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
    // getInt and getString throw JSONException when either key is missing or has the wrong type.
    type = dataJson.getInt("type");
    target = dataJson.getString("target");
  }

  public int getType()
  {
    return type;
  }

  public String getTarget()
  {
    return target;
  }

}
