// Stand-in for the Play Billing BillingClientImpl (obfuscated d.a.a.a.d_2): no billing service, so it stays unconnected.
package d.a.a.a;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

public class d_2 extends c_2 {
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "billing");
            thread.setDaemon(true);
            return thread;
        }
    });

    public int a;
    public String b = "5.0";
    public Handler c = new Handler(Looper.getMainLooper());
    public s d_4;
    public Context e;
    public ServiceConnection g;
    public boolean h, j, k, m, n, o, p_2, q, r;
    /**
     * These are not library fields: k_2 and y answer from these lists instead of a billing
     * service.
     */
    public List<Purchase> owned = new CopyOnWriteArrayList<>();
    public List<SkuDetails> offered = new CopyOnWriteArrayList<>();
    private final i_2 listener;

    public d_2(boolean enablePendingPurchases, Context context, i_2 listener) {
        e = context.getApplicationContext();
        d_4 = new s(e);
        q = enablePendingPurchases;
        this.listener = listener;
    }

    public boolean a() {
        return a == 2 && g != null;
    }

    public Handler b() {
        return c;
    }

    public void c(h_2 result) {
        listener.a(result, null);
    }

    public h_2 d() {
        return a == 0 || a == 3 ? p.k : p.i;
    }

    public <T> Future<T> f(Callable<T> callable, long timeout, final Runnable onTimeout, Handler handler) {
        try {
            final Future<T> future = executor.submit(callable);
            if (onTimeout != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!future.isDone()) {
                            future.cancel(true);
                            onTimeout.run();
                        }
                    }
                }, timeout);
            }
            return future;
        } catch (RuntimeException exception) {
            return null;
        }
    }
}
