// Stand-in for the Mobile Ads LoadAdError (obfuscated d.b.b.b.a.k_2): an empty error type.
package d.b.b.b.a;

public class k_2 {
}
