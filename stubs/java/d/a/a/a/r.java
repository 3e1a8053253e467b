// Stand-in for the Play Billing broadcast receiver (obfuscated d.a.a.a.r): no purchase broadcast ever comes.
package d.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class r extends BroadcastReceiver {
    public boolean b;
    public s c;

    public r(s manager) {
        c = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
