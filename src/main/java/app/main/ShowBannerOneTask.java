/*
 * Makes BannerViewOne.instance's view visible when it is not already, then posts BannerHideOne to
 * hide it 1500 ms later. Runs while the banner shows change nothing.
 */
package app.main;

import android.os.Handler;
import android.view.View;

import app.alerts.BannerHideOne;
import app.alerts.BannerViewOne;

public final class ShowBannerOneTask implements Runnable {


    @Override
    public final void run() {
        BannerViewOne banner = BannerViewOne.instance;
        if (banner.view != null && banner.view.getVisibility() != View.VISIBLE) {
            banner.view.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new BannerHideOne(banner), 1500);
        }
    }
}
