// Stand-in for the Play Billing SkuDetails: a plain data class over the product JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public JSONObject b;

    public SkuDetails(String json) throws JSONException {
        // Accepts JSON that lacks productId, while the library throws IllegalArgumentException.
        b = new JSONObject(json);
    }

    public String a() {
        return b.optString("price");
    }

    public String b() {
        return b.optString("productId");
    }

    public String c() {
        return b.optString("type");
    }

    public String d() {
        return b.optString("skuPackageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + b;
    }
}
