/*
 * Runnable that sets the given BannerViewFour's TextView to GONE, so it is hidden and takes no
 * layout space.
 */
package app.alerts;

import android.view.View;

public class BannerHideFour implements Runnable {
    public final BannerViewFour target;

    public BannerHideFour(BannerViewFour target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.view.setVisibility(View.GONE);
    }
}
