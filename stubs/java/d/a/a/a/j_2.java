// Stand-in for the Play Billing SkuDetailsResponseListener (obfuscated d.a.a.a.j_2).
package d.a.a.a;

import java.util.List;

import com.android.billingclient.api.SkuDetails;

public interface j_2 {
    void a(h_2 result, List<SkuDetails> details);
}
