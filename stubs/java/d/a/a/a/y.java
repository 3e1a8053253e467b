// Stand-in for the Play Billing querySkuDetails call (obfuscated d.a.a.a.y): answers from the client's offered list.
package d.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.android.billingclient.api.SkuDetails;

public class y implements Callable<Object> {
    private final d_2 client;
    private final List<q> skus;
    private final j_2 listener;

    public y(d_2 client, String type, List<q> skus, j_2 listener) {
        this.client = client;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        final List<SkuDetails> found = new ArrayList<>();
        // Filters offered instead of querying the service; the type is ignored and offered's order
        // is kept.
        for (SkuDetails details : client.offered) {
            for (q sku : skus) {
                if (sku.a.equals(details.b())) {
                    found.add(details);
                    break;
                }
            }
        }
        client.c.post(new Runnable() {
            @Override
            public void run() {
                listener.a(p.j, found);
            }
        });
        return null;
    }
}
