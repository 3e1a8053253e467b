// Stand-in for the Play Billing acknowledge call (obfuscated d.a.a.a.v): reports OK on the client's handler.
package d.a.a.a;

import java.util.concurrent.Callable;

public class v implements Callable<Object> {
    private final d_2 client;
    private final b_2 listener;

    public v(d_2 client, a params, b_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // Ignores the token, while the library sends it to the service.
        client.c.post(new Runnable() {
            @Override
            public void run() {
                listener.a(p.j);
            }
        });
        return null;
    }
}
