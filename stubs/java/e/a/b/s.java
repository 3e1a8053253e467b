// Stand-in for the socket.io-client Socket.close() runnable (obfuscated e.a.b.s).
package e.a.b;

public class s implements Runnable {
    private final o socket;

    public s(o socket) {
        this.socket = socket;
    }

    public void run() {
        socket.close();
    }
}
