// Stand-in for the Mobile Ads settings manager (obfuscated d.b.b.b.i.a.qu): state the inlined initialize reads.
package d.b.b.b.i.a;

import android.content.Context;
import android.os.RemoteException;

import d.b.b.b.a.v.b_2;
import d.b.b.b.a.v.c_2;
import java.util.ArrayList;

public class qu {
    private static qu instance;

    public final Object b = new Object();
    public boolean d_4;
    public boolean e;
    public final ArrayList<c_2> a_4 = new ArrayList<>();
    public final Manager c = new Manager();
    public b_2 g;

    public static synchronized qu b() {
        if (instance == null) {
            instance = new qu();
        }
        return instance;
    }

    public b_2 a() {
        return g;
    }

    public void d(Context context) {
    }

    // The SDK version; not ending in "0", so initialize takes the path that completes through ou.
    public String c() {
        return "21.1.1";
    }

    // The settings-manager binder (unnamed in the app): accepts the calls and does nothing.
    public static class Manager {
        public void l2(pu listener) throws RemoteException {
        }

        public void H2(j60 adapterCreator) throws RemoteException {
        }

        public void i() throws RemoteException {
        }

        public void l1(String appId, d.b.b.b.g.b_2<?> context) throws RemoteException {
        }
    }
}
