// Stand-in for the Play Billing AcknowledgePurchaseResponseListener (obfuscated d.a.a.a.b_2).
package d.a.a.a;

public interface b_2 {
    void a(h_2 result);
}
