// Stand-in for the Play Billing legacy buy-intent call (obfuscated d.a.a.a.w): billing is unavailable, as in u.
package d.a.a.a;

public class w extends u {
    public w(d_2 client, String sku, String type) {
        super(client, 0, sku, type, null, null);
    }
}
