// Stand-in for the Play Billing acknowledge timeout (obfuscated d.a.a.a.t): reports a timeout.
package d.a.a.a;

public class t implements Runnable {
    private final b_2 listener;

    public t(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(p.l);
    }
}
