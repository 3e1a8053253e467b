/*
 * Acts only when billingResult.a_4 is 0. It requests details for three subscription SKUs, then
 * runs a k_2 task for "subs" through client.f and waits up to 5000 ms for its Purchase.a result.
 * activity.premium becomes true if any acknowledged purchase's first SKU is one of the three, and
 * the flag is saved through AppPrefs; a premium user has the ad view removed. If the flag differs
 * from its value on entry, listeners are unregistered and the socket is reconnected.
 */
package app.main;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.prefs.AppPrefs;
import d.a.a.a.d_2;
import d.a.a.a.e_2;
import d.a.a.a.h_2;
import d.a.a.a.j_2;
import d.a.a.a.k_2;
import d.a.a.a.p;
import d.a.a.a.q;
import d.a.a.a.y;
import d.a.a.a.z;
import d.b.b.b.i.h.i_2;
import nava.apps.talkrooms.Main.MainActivity;

public class SubscriptionQueryListener implements e_2 {
    public final MainActivity activity;

    public SubscriptionQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    public void a(h_2 billingResult) {
        boolean premiumState = activity.premium;
        int responseCode = billingResult.a_4;
        // Any other a_4 leaves premium, prefs, ads and the connection as they were.
        if (responseCode == 0) {
            boolean ready = MainActivity.roomReady;
            List<String> skuList = new ArrayList<>();
            skuList.add("talk_room_subscription1");
            skuList.add("talk_room_subscription6");
            skuList.add("talk_room_subscription12");

            j_2 productDetailsListener = new ProductDetailsListener(activity);
            // ProductDetailsListener puts the result in activity.skuDetailsList, which
            // PurchaseOptionsDialogListener reads for its three rows.
            defaultMethod(skuList, "subs", productDetailsListener);

            d_2 client = (d_2) activity.billingClient;
            Purchase.a queryResult;
            if (!client.a()) {
                queryResult = new Purchase.a(p.k, null);
            } else if (TextUtils.isEmpty("subs")) {
                i_2.f("BillingClient", "Please provide a valid SKU type.");
                queryResult = new Purchase.a(p.f, null);
            } else {
                // future.get blocks this thread for up to 5000 ms. A timeout or cancellation gives
                // a result built from p.l, and any other failure gives one built from p.i.
                Future future = client.f(new k_2(client, "subs"), 5000L, null, client.c);
                try {
                    queryResult = (Purchase.a) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    queryResult = new Purchase.a(p.l, null);
                } catch (Exception e) {
                    queryResult = new Purchase.a(p.i, null);
                }
            }

            ready = MainActivity.roomReady;

            String purchasesResult = "Google Billing Subscriptions Query:" + queryResult.a;
            List<Purchase> purchases = queryResult.a;
            boolean isPremiumPurchased = false;

            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // optBoolean defaults to true, so a purchase without an acknowledged key still
                    // counts.
                    boolean isAcknowledged = purchase.c.optBoolean("acknowledged", true);
                    if (isAcknowledged) {
                        ready = MainActivity.roomReady;
                        String sku = (String) purchase.a().get(0);
                        // Only the first entry of purchase.a() is compared, and one match among
                        // all purchases sets isPremiumPurchased.
                        if (purchase.a().get(0).equals("talk_room_subscription1") ||
                                purchase.a().get(0).equals("talk_room_subscription6") ||
                                purchase.a().get(0).equals("talk_room_subscription12")) {
                            activity.connectTimer.cancel();
                            isPremiumPurchased = true;
                        }
                    }
                }
            }

            // The flag comes from this query alone. A null queryResult.a or no match makes it
            // false, and that false is saved too.
            activity.premium = isPremiumPurchased;
            AppPrefs.getInstance(activity).savePremium(activity.premium);

            ready = MainActivity.roomReady;
            if (activity.premium) {
                activity.removeAdView();
            }

            // A change in either direction, for example false on entry and true now, unregisters
            // listeners before connectSocket runs.
            if (premiumState != activity.premium) {
                activity.unregisterListeners();
                activity.connectSocket();
            }
        }
    }

    /**
     * Reports p.k through the listener when client.a() is false, or p.f when the type is empty,
     * each with a null list. Otherwise it wraps each SKU in q and submits a y task through
     * client.f, with 30000L and a z built from the listener.
     */
    private void defaultMethod(List<String> skuList, String itemType, j_2 listener) {
        d_2 billingClient = (d_2) activity.billingClient;

        if (!billingClient.a()) {
            h_2 billingResult =
                    p.k;
            listener.a(billingResult, null);
            return;
        }
        if (TextUtils.isEmpty(itemType)) {
            i_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
            h_2 billingResult =
                    p.f;
            listener.a(billingResult, null);
            return;
        }
        List<q> queryItemDetails = new ArrayList<>();
        for (String sku : skuList) {
            if (TextUtils.isEmpty(sku)) {
                throw new IllegalArgumentException("SKU must be set.");
            }
            queryItemDetails.add(new q(sku));
        }

        // When client.f returns null, the listener gets client.d() with a null list.
        if (billingClient.f(new y(billingClient, itemType, queryItemDetails, listener), 30000L, new z(listener), billingClient.b()) == null) {
            h_2 billingResult = billingClient.d();
            listener.a(billingResult, null);
        }
    }
}
