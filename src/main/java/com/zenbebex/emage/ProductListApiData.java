/*
 * Parses a JSON response whose "product_list" array holds product objects, wrapping each one as a
 * ProductData built from that object's JSON text. The resulting list is read through
 * getProductDatas or the public field.
 */
package com.zenbebex.emage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListApiData extends ApiData {
	public  List<ProductData> 		productDatas;
	
	public ProductListApiData(String data) {
		super(data);
	}
	protected void analysisApiJson(JSONObject json) throws JSONException {
		// A new list is made on each call, so a second parse replaces earlier results. A missing
		// "product_list" key throws JSONException before anything is added.
		productDatas= new ArrayList<ProductData>();
		JSONArray jArray = json.getJSONArray("product_list");
		for(int i=0;i<jArray.length();i++){
			JSONObject jObject =  jArray.getJSONObject(i);
			ProductData  pData =  new ProductData(jObject.toString());
			productDatas.add(pData);
		}
	}
	protected void analysisDataJson(JSONObject json) throws JSONException {
	}
	
	public List<ProductData> getProductDatas() {
		return productDatas;
	}
}
