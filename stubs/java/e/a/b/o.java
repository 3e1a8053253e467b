// Stand-in for the socket.io-client Socket (obfuscated e.a.b.o): hands on to the served io.socket.client.Socket.
package e.a.b;

import io.socket.client.IO;
import io.socket.emitter.Emitter;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class o {
    public d_2 f = new d_2();
    public Map<String, List<e.a.c.a.a_2>> a_4 = new ConcurrentHashMap<>();
    private final URI uri;
    private volatile io.socket.client.Socket real;

    o(URI uri) {
        this.uri = uri;
    }

    public void c(String event, e.a.c.a.a_2 listener) {
        a_4.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void a(String event, Object... args) {
        io.socket.client.Socket r = real;
        // Emits made before open or after close are dropped, whereas a socket.io Socket buffers
        // them until it connects.
        if (r != null) {
            r.emit(event, args);
        }
    }

    void open() {
        if (real == null) {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.reconnection = f.c;
            options.reconnectionDelay = f.h;
            options.reconnectionDelayMax = f.i;
            options.timeout = f.l;
            io.socket.client.Socket r = IO.socket(uri, options);
            r.onAnyIncoming(new Relay(null));
            r.on(io.socket.client.Socket.EVENT_CONNECT, new Relay("connect"));
            r.on(io.socket.client.Socket.EVENT_DISCONNECT, new Relay("disconnect"));
            r.io().on(io.socket.client.Manager.EVENT_RECONNECT, new Relay("reconnect"));
            real = r;
        }
        real.connect();
    }

    void close() {
        io.socket.client.Socket r = real;
        real = null;
        if (r != null) {
            r.close();
        }
    }

    // Looks the event up in a_4 when it arrives; nothing is delivered once the app has closed the socket.
    private class Relay implements Emitter.Listener {
        private final String event;

        Relay(String event) {
            this.event = event;
        }

        public void call(Object... args) {
            String name = event != null ? event : (String) args[0];
            List<e.a.c.a.a_2> listeners = a_4.get(name);
            if (real == null || listeners == null) {
                return;
            }
            Object[] values = event != null ? args : Arrays.copyOfRange(args, 1, args.length);
            for (e.a.c.a.a_2 listener : listeners) {
                listener.a(values);
            }
        }
    }
}
