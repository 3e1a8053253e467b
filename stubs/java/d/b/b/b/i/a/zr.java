// Stand-in for the ads client singletons (obfuscated d.b.b.b.i.a.zr): zr.d.c reads flag values.
package d.b.b.b.i.a;

public class zr {
    public static final zr d = new zr();

    public final Flags c = new Flags();

    // The flag reader (unnamed in the app).
    public static class Flags {
        public <T> T a(sv<T> flag) {
            return flag.value;
        }
    }
}
