// Stand-in for the Play Billing legacy buy-intent call (obfuscated d.a.a.a.w): billing is unavailable.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class w implements Callable<Bundle> {
    public w(d_2 client, String sku, String type) {
    }

    @Override
    public Bundle call() {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 3);
        response.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
        return response;
    }
}
