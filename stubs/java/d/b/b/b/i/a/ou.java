// Stand-in for the ads initialization-complete Runnable (obfuscated d.b.b.b.i.a.ou): ends init, tells the listeners.
package d.b.b.b.i.a;

import d.b.b.b.a.v.c_2;
import java.util.ArrayList;

public class ou implements Runnable {
    private final qu settings;
    private final c_2 listener;

    public ou(qu settings, c_2 listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList<c_2> waiting;
        synchronized (settings.b) {
            settings.d_4 = false;
            settings.e = true;
            waiting = new ArrayList<>(settings.a_4);
            settings.a_4.clear();
        }
        if (!waiting.contains(listener)) {
            waiting.add(listener);
        }
        for (c_2 each : waiting) {
            each.a(settings.a());
        }
    }
}
