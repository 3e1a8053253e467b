// Stand-in for socket.io-client IO (obfuscated e.a.b.b_2): a fresh socket; ROOM_SERVER replaces scheme, host and port.
package e.a.b;

import java.net.URI;
import java.net.URISyntaxException;

public class b_2 {
    public static o a(String url) throws URISyntaxException {
        URI uri = new URI(url);
        // The system property beats the environment variable; IO.socket reads neither.
        String server = System.getProperty("ROOM_SERVER", System.getenv("ROOM_SERVER"));
        if (server != null && !server.isEmpty()) {
            URI r = new URI(server);
            uri = new URI(r.getScheme(), uri.getUserInfo(), r.getHost(), r.getPort(), uri.getPath(), uri.getQuery(), null);
        }
        return new o(uri);
    }
}
