// Stand-in for the Play Billing Purchase: a plain data class over the purchase JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import d.a.a.a.h_2;

public class Purchase {
    public JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    public ArrayList<String> a() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + c;
    }

    public static class a {
        public List<Purchase> a;

        public a(h_2 result, List<Purchase> purchases) {
            // The result argument is dropped, while the library keeps it alongside the list.
            a = purchases;
        }
    }
}
