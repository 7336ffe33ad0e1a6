package com.zenbebex.emage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success the payload is read from the top level by analysisApiJson; analysisDataJson runs
 * only for a "data" object. The hooks run inside this constructor, so subclass fields they set
 * must have no initialisers. A JSONException from a hook makes the result a failure.
 */
public abstract class ApiData extends BaseApiData {

    public ApiData(String source) {
        super(source);
        if (success) {
            try {
                analysisApiJson(json);
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    analysisDataJson(data);
                }
            } catch (JSONException e) {
                success = false;
                errorMessage = "資料格式錯誤";
            }
        }
    }

    protected abstract void analysisApiJson(JSONObject apiJson) throws JSONException;

    protected abstract void analysisDataJson(JSONObject dataJson) throws JSONException;
}
