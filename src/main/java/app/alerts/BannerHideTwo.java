/*
 * Runnable that sets the given BannerViewTwo's TextView to GONE, so it is hidden and takes no
 * layout space.
 */
package app.alerts;

import android.view.View;

public class BannerHideTwo implements Runnable {
    public final BannerViewTwo target;

    public BannerHideTwo(BannerViewTwo target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.view.setVisibility(View.GONE);
    }
}
