// Stand-in for the ads main-thread handler holder (obfuscated d.b.b.b.i.a.tf0).
package d.b.b.b.i.a;

import android.os.Handler;
import android.os.Looper;

public class tf0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
