// Stand-in for the socket.io-client Socket.open() runnable (obfuscated e.a.b.q).
package e.a.b;

public class q implements Runnable {
    private final o socket;

    public q(o socket) {
        this.socket = socket;
    }

    public void run() {
        socket.open();
    }
}
