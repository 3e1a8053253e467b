// Stand-in for the Mobile Ads InitializationStatus (obfuscated d.b.b.b.a.v.b_2): a marker interface.
package d.b.b.b.a.v;

public interface b_2 {
}
