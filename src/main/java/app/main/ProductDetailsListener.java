/*
 * Stores whatever list reaches a() in activity.skuDetailsList without checking billingResult. The
 * null lists sent on SubscriptionQueryListener's failure paths therefore replace earlier details.
 */
package app.main;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import d.a.a.a.h_2;
import d.a.a.a.j_2;
import nava.apps.talkrooms.Main.MainActivity;

public class ProductDetailsListener implements j_2 {
    public final MainActivity activity;

    public ProductDetailsListener(MainActivity activity) {
        this.activity = activity;
    }

    public void a(h_2 billingResult, List<SkuDetails> skuDetailsList) {
        activity.skuDetailsList = skuDetailsList;
    }
}
