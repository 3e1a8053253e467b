// Stand-in for the Mobile Ads AdRequest (obfuscated d.b.b.b.a.e_2) and its Builder `a`: carries nothing.
package d.b.b.b.a;

public class e_2 {
    public e_2(a builder) {
    }

    public static class a {
    }
}
