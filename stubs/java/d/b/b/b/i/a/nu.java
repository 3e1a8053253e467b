// Stand-in for the ads fallback InitializationStatus (obfuscated d.b.b.b.i.a.nu).
package d.b.b.b.i.a;

import d.b.b.b.a.v.b_2;

public class nu implements b_2 {
    public nu(qu settings) {
    }

    @Override
    public String toString() {
        return "ready";
    }
}
