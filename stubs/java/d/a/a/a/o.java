// Stand-in for the Play Billing service connection (obfuscated d.a.a.a.o): connected, the client is ready.
package d.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class o implements ServiceConnection {
    private final d_2 client;
    private final e_2 listener;

    public o(d_2 client, e_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Reports OK at once, while the library first checks the service's billing support.
        client.a = 2;
        client.h = true;
        client.j = true;
        client.k = true;
        listener.a(p.j);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
