// Stand-in for the ads flag registry (obfuscated d.b.b.b.i.a.aw): one flag, off.
package d.b.b.b.i.a;

import android.content.Context;

public class aw {
    public static final sv<Boolean> n3 = new sv<>(Boolean.FALSE);

    public static void c(Context context) {
    }
}
