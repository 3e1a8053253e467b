/*
 * Makes BannerViewFour.instance's view visible when it is not already, then posts BannerHideFour
 * to run after MainActivity.holdWaitSeconds times 1000 ms. Runs while the banner shows change
 * nothing.
 */
package app.main;

import android.os.Handler;
import android.view.View;

import app.alerts.BannerHideFour;
import app.alerts.BannerViewFour;
import nava.apps.talkrooms.Main.MainActivity;

public final class ShowBannerFourTask implements Runnable {

    @Override
    public final void run() {
        BannerViewFour banner = BannerViewFour.instance;
        if (banner.view != null && banner.view.getVisibility() != View.VISIBLE) {
            banner.view.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new BannerHideFour(banner), MainActivity.holdWaitSeconds * 1000);
        }
    }
}
