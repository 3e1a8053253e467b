// Stand-in for the Play Billing SKU query entry (obfuscated d.a.a.a.q): one product id.
package d.a.a.a;

public class q {
    public String a;

    public q(String sku) {
        a = sku;
    }
}
