/*
 * Runnable that sets the given BannerViewThree's TextView to GONE, so it is hidden and takes no
 * layout space.
 */
package app.alerts;

import android.view.View;

public class BannerHideThree implements Runnable {
    public final BannerViewThree target;

    public BannerHideThree(BannerViewThree target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.view.setVisibility(View.GONE);
    }
}
