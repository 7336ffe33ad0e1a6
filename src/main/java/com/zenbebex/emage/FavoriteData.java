/*
 * Adds, removes, checks and lists favourite products, matching entries by product code. Each
 * change rebuilds the array and writes it back through A.cache.setFavorite. Entries are stored as
 * the JSON text of ProductData.toString and rebuilt with the ProductData string constructor. JSON
 * errors are printed and swallowed, so a bad store gives an empty or partial list or false, and a
 * change that hits a JSONException is not saved.
 */
package com.zenbebex.emage;

import java.util.ArrayList;
import java.util.List;

import myandroid.tools.Develop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Favourites are kept as one JSON array string in A.cache, and every method re-reads it.
 */
public class FavoriteData {

    public List<ProductData> listFavorite() {
        JSONArray jsonArray;
        List<ProductData> productDatas = new ArrayList<ProductData>();
        try {
            jsonArray = new JSONArray(A.cache.getFavorite());
            for (int i = 0; i < jsonArray.length(); i++) {
                ProductData productData =
                    new ProductData(jsonArray.getString(i));
                productDatas.add(productData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productDatas;
    }

    public void removeFavorite(ProductData setProductData) {
        JSONArray jsonArray;
        Develop.e(this, A.cache.getFavorite());
        try {
            jsonArray = new JSONArray(A.cache.getFavorite());
            JSONArray filterJsonArray = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {

                ProductData productData =
                    new ProductData(jsonArray.getString(i));
                // Every entry with the same code is dropped, so duplicates go together; for
                // example, removing A from codes [A, B, A] leaves [B].
                if (!productData.getCode().equals(setProductData.getCode())) {
                    // The stored JSONObject is copied unchanged instead of re-serialising
                    // productData.
                    filterJsonArray.put(jsonArray.getJSONObject(i));
                }
            }
            A.cache.setFavorite(filterJsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addFavorite(ProductData setProductData) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(A.cache.getFavorite());
            // This is parsed before the duplicate check, so a toString that is not a JSON object
            // throws JSONException and nothing is saved.
            JSONObject jsonObject=new JSONObject(setProductData.toString());
            // isFavorite reads the store again; a product already present is not appended, but the
            // unchanged array is still written back.
            if (!isFavorite(setProductData)) {
                jsonArray.put(jsonObject);
            }
            A.cache.setFavorite(jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isFavorite(ProductData setProductData) {

        try {
            JSONArray jsonArray = new JSONArray(A.cache.getFavorite());
            for (int i = 0; i < jsonArray.length(); i++) {
                // Compares codes exactly, as removeFavorite does.
                if (new ProductData(jsonArray.getString(i)).getCode().equals(setProductData.getCode())) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also reached after a JSONException, so a parse error reads as not a favourite.
        return false;
    }
}
