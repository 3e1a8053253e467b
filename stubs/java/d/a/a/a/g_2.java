// Stand-in for the Play Billing BillingFlowParams (obfuscated d.a.a.a.g_2): the purchase flow's parameters.
package d.a.a.a;

import java.util.ArrayList;

import com.android.billingclient.api.SkuDetails;

public class g_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public d.b.b.b.i.h.s f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}
