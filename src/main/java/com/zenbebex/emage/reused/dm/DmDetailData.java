package com.zenbebex.emage.reused.dm;

import com.zenbebex.emage.ProductData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The beacon DM target: a product object that also names its shop.
 */
public class DmDetailData extends ProductData {
	String shop_name;

	public DmDetailData(String json) {
		super(json);
	}

	@Override
	protected void analysisApiJson(JSONObject dataJson) throws JSONException {
		super.analysisApiJson(dataJson);
		shop_name = dataJson.optString("shop_name");
	}

	public String getShop_name() {
		return shop_name == null ? "" : shop_name;
	}
}
