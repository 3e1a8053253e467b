// Stand-in for the Firebase messaging token Store (obfuscated d.b.d.v.t0): keeps the last token made.
package d.b.d.v;

public class t0 {
    public volatile String token;
}
