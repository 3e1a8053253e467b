/*
 * Makes BannerViewTwo.instance's view visible when it is not already, then posts BannerHideTwo to
 * hide it 1500 ms later. Runs while the banner shows change nothing.
 */
package app.main;

import android.os.Handler;
import android.view.View;

import app.alerts.BannerHideTwo;
import app.alerts.BannerViewTwo;

public final class ShowBannerThreeTask implements Runnable {

    @Override
    public final void run() {
        BannerViewTwo banner = BannerViewTwo.instance;
        if (banner.view != null && banner.view.getVisibility() != View.VISIBLE) {
            banner.view.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new BannerHideTwo(banner), 1500);
        }
    }
}
