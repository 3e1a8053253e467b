// Stand-in for the Play Billing queryPurchases call (obfuscated d.a.a.a.k_2): answers the client's owned list.
package d.a.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import com.android.billingclient.api.Purchase;

public class k_2 implements Callable<Purchase.a> {
    private final d_2 client;

    public k_2(d_2 client, String type) {
        this.client = client;
    }

    @Override
    public Purchase.a call() {
        // Ignores the type, while the library queries the service per type.
        return new Purchase.a(p.j, new ArrayList<>(client.owned));
    }
}
