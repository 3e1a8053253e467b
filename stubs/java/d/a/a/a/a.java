// Stand-in for the Play Billing AcknowledgePurchaseParams (obfuscated d.a.a.a.a): holds the purchase token.
package d.a.a.a;

public class a {
    public String a;
}
