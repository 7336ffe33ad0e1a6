/*
 * Parses the "category_list" array of an API response into CategoryData items of code and name,
 * and marks the first one as selected. The data-section hook is left empty. getCategoryDatas
 * returns null until analysisApiJson has run.
 */
package com.zenbebex.emage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryApiData extends ApiData {
    List<CategoryData> categoryDatas;

    public CategoryApiData(String response) {
        super(response);
    }

    @Override
    protected void analysisApiJson(JSONObject json) throws JSONException {
        // Each call makes a new list, so parsing again replaces the entries rather than appending
        // to them.
        categoryDatas = new ArrayList<CategoryData>();

        // getJSONArray and getString throw JSONException when a key is missing, which ends the
        // parse with the list holding only the entries read so far.
        JSONArray jsonArray = json.getJSONArray("category_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            CategoryData categoryData =
                new CategoryData(jsonObject.getString("code"),
                    jsonObject.getString("name"));
            // Only index 0 is preselected; an empty array leaves nothing selected.
            if (i == 0) {
                categoryData.selected = true;
            }
            categoryDatas.add(categoryData);
        }
    }

    @Override
    protected void analysisDataJson(JSONObject json) throws JSONException {

    }

    public List<CategoryData> getCategoryDatas() {
        return categoryDatas;
    }

}
