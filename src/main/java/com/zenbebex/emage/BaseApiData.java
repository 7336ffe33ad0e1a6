package com.zenbebex.emage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the reply envelope {"success":…,"message":…, payload keys}. A missing "success" counts as
 * success, so bare item objects parse too. A null or non-JSON body is a failure with a message.
 */
public class BaseApiData {
    protected String source;
    protected JSONObject json;
    boolean success;
    String errorMessage = "";

    public BaseApiData(String source) {
        this.source = source;
        if (source == null) {
            errorMessage = "網路連線失敗";
            return;
        }
        try {
            json = new JSONObject(source);
            success = json.optBoolean("success", true);
            errorMessage = json.optString("message", "");
        } catch (JSONException e) {
            errorMessage = "資料格式錯誤";
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSource() {
        return source;
    }

    /**
     * Null when the key is absent, JSON null or empty.
     */
    public static String text(JSONObject json, String key) {
        String value = json.isNull(key) ? "" : json.opt(key).toString();
        return value.length() == 0 ? null : value;
    }
}
