// Stand-in for the androidx ContextCompat (obfuscated c.i.c.a): the permission check, handed to the platform.
package c.i.c;

import android.content.Context;

public class a {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
