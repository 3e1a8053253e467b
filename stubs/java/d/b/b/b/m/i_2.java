// Stand-in for the Tasks Task (obfuscated d.b.b.b.m.i_2): completes once; listeners hear it on the main thread.
package d.b.b.b.m;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;

public class i_2<T> {
    private final ArrayList<d_2<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;

    // addOnCompleteListener
    public synchronized i_2<T> b(d_2<T> listener) {
        if (complete) {
            tell(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public synchronized boolean n() {
        return complete;
    }

    // The failure; this stand-in never fails.
    public Exception i() {
        return null;
    }

    public synchronized T j() {
        // Before completion this gives null, whereas Task.getResult throws IllegalStateException.
        return result;
    }

    synchronized void complete(T value) {
        if (complete) {
            return;
        }
        complete = true;
        result = value;
        for (d_2<T> listener : listeners) {
            tell(listener);
        }
        listeners.clear();
    }

    private void tell(final d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(i_2.this);
            }
        });
    }
}
