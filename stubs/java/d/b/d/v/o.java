// Stand-in for the FirebaseMessaging getToken Runnable (obfuscated d.b.d.v.o): makes a token on the device.
package d.b.d.v;

import com.google.firebase.messaging.FirebaseMessaging;
import d.b.b.b.m.j_2;
import java.util.UUID;

public class o implements Runnable {
    private final j_2<String> source;

    public o(FirebaseMessaging messaging, j_2<String> source) {
        this.source = source;
    }

    @Override
    public void run() {
        // Unlike FirebaseMessaging.getToken, no server is contacted, so this never fails.
        String token = UUID.randomUUID().toString();
        FirebaseMessaging.o.token = token;
        source.setResult(token);
    }
}
