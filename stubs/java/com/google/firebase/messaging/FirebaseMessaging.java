// Stand-in for FirebaseMessaging (members renamed as the app uses them): no instance-id, a background executor.
package com.google.firebase.messaging;

import d.b.d.h_2;
import d.b.d.v.t0;
import java.util.concurrent.Executor;

public class FirebaseMessaging {
    public static final t0 o = new t0();
    private static FirebaseMessaging instance;

    // The instance-id internal; none in this stand-in, so the token comes through d.b.d.v.o.
    public d.b.d.r.a.a b;

    // Runs each task on its own daemon thread.
    public final Executor h = new Executor() {
        @Override
        public void execute(Runnable task) {
            Thread thread = new Thread(task, "Firebase-Messaging");
            thread.setDaemon(true);
            thread.start();
        }
    };

    /**
     * Ignores its argument and keeps one instance for all, where the library keeps one per app.
     */
    public static synchronized FirebaseMessaging getInstance(h_2 app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }
}
