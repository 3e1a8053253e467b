/*
 * Runnable that sets the given BannerViewFive's TextView to GONE, so it is hidden and takes no
 * layout space.
 */
package app.alerts;

import android.view.View;

public class BannerHideFive implements Runnable {
    public final BannerViewFive target;

    public BannerHideFive(BannerViewFive target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.view.setVisibility(View.GONE);
    }
}
