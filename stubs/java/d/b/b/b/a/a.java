// Stand-in for the Mobile Ads AdError (obfuscated d.b.b.b.a.a): an empty error type.
package d.b.b.b.a;

public class a {
}
