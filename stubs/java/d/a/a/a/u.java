// Stand-in for the Play Billing buy-intent call (obfuscated d.a.a.a.u): billing is unavailable, nothing is sold.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class u implements Callable<Bundle> {
    public u(d_2 client, int apiVersion, String sku, String type, g_2 params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        Bundle response = new Bundle();
        // Arguments are ignored, while the library requests a buy intent.
        response.putInt("RESPONSE_CODE", 3);
        response.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
        return response;
    }
}
