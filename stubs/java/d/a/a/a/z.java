// Stand-in for the Play Billing SKU-details timeout (obfuscated d.a.a.a.z): reports a timeout with no details.
package d.a.a.a;

public class z implements Runnable {
    private final j_2 listener;

    public z(j_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(p.l, null);
    }
}
