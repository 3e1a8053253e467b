// Stand-in for the Play Billing PurchasesUpdatedListener (obfuscated d.a.a.a.i_2).
package d.a.a.a;

import java.util.List;

import com.android.billingclient.api.Purchase;

public interface i_2 {
    void a(h_2 result, List<Purchase> purchases);
}
