/*
 * Makes BannerViewFive.instance's view visible when it is not already, then posts BannerHideFive
 * to hide it 2500 ms later. Runs while the banner shows change nothing.
 */
package app.main;

import android.os.Handler;
import android.view.View;

import app.alerts.BannerHideFive;
import app.alerts.BannerViewFive;

public final class ShowBannerTwoTask implements Runnable {

    @Override
    public final void run() {
        BannerViewFive banner = BannerViewFive.instance;
        if (banner.view != null && banner.view.getVisibility() != View.VISIBLE) {
            banner.view.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new BannerHideFive(banner), 2500);
        }
    }
}
