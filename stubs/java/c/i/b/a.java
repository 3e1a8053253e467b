// Stand-in for the androidx ActivityCompat (obfuscated c.i.b.a): the permission request, handed to the platform.
package c.i.b;

import android.app.Activity;

public class a {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
