// Stand-in for the Play Billing broadcast manager (obfuscated d.a.a.a.s): a context and its receiver.
package d.a.a.a;

import android.content.Context;

public class s {
    public Context a;
    public r b;

    public s(Context context) {
        a = context;
        b = new r(this);
    }
}
