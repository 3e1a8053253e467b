// Stand-in for the Mobile Ads internal log helper (obfuscated d.b.b.b.a.w.b.h1): writes to android.util.Log.
package d.b.b.b.a.w.b;

import android.util.Log;

public class h1 {
    public static void f(String message) {
        Log.i("Ads", message);
    }

    public static void j(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
