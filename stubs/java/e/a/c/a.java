// Stand-in for the socket.io-client Emitter (obfuscated e.a.c.a): only its listener interface is used.
package e.a.c;

public class a {
    public interface a_2 {
        void a(Object... args);
    }
}
