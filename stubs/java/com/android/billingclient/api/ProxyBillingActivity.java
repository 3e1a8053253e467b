// Stand-in for the Play Billing ProxyBillingActivity: a plain Activity that finishes at once (nothing is sold).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once, while the library launches the purchase flow.
        finish();
    }
}
