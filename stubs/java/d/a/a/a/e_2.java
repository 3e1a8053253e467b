// Stand-in for the Play Billing BillingClientStateListener (obfuscated d.a.a.a.e_2): hears the setup result.
package d.a.a.a;

public interface e_2 {
    void a(h_2 result);
}
