// Stand-in for the socket.io-client Backoff (obfuscated e.a.a.a): min and max delay in ms.
package e.a.a;

public class a {
    public long a;
    public long b;
}
