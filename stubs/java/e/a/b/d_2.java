// Stand-in for the socket.io-client Manager settings (obfuscated e.a.b.d_2): applied when the socket opens.
package e.a.b;

public class d_2 {
    public boolean c = true;
    public long h = 1000L;
    public long i = 5000L;
    public e.a.a.a k;
    public long l = 20000L;
}
