// Stand-in for the socket.io-client EventThread (obfuscated e.a.g.a): runs on the served library's event thread.
package e.a.g;

public class a {
    public static void a(Runnable runnable) {
        io.socket.thread.EventThread.exec(runnable);
    }
}
