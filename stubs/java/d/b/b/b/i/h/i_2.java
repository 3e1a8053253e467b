// Stand-in for the Play Billing helper (obfuscated d.b.b.b.i.h.i_2): logging and reading response bundles.
package d.b.b.b.i.h;

import android.os.Bundle;
import android.util.Log;

public class i_2 {
    public static final int a = 1;

    public static int a(Bundle bundle, String tag) {
        // A missing RESPONSE_CODE yields 6 here; the billing library assumes OK instead.
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 6);
    }

    public static String d(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    public static void g(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
