// Stand-in for an ads internal singleton (obfuscated d.b.b.b.i.a.f60): set up during initialize, does nothing.
package d.b.b.b.i.a;

import android.content.Context;

public class f60 {
    public static f60 b;

    public void a(Context context, String value) {
    }
}
