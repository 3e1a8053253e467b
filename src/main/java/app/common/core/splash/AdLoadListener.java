/*
 * Handles the outcome of loading the splash interstitial. On success it stores the ad on the
 * activity and hands ad.b a callback before proceed() runs. On failure it simply proceeds, so a
 * missing ad never holds up the splash.
 */
package app.common.core.splash;

import d.b.b.b.a.j_2;
import d.b.b.b.a.k_2;
import d.b.b.b.a.x.a;
import d.b.b.b.a.x.b_2;
import nava.apps.talkrooms.Splash.SplashActivity;

/**
 * The splash's interstitial load callback. Loaded or not, the flow goes on (proceed). The ad's
 * dismissal, or a failure to show it, opens the main activity.
 */
public class AdLoadListener extends b_2 {
    public final SplashActivity activity;

    public AdLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object loadedAd) {
        a ad = (a) loadedAd;
        activity.interstitialAd = ad;
        // Both a() and b() call startMainActivity, so the main screen opens whichever way the
        // shown ad ends.
        ad.b(new j_2() {
            @Override
            public void a() {
                activity.startMainActivity();
            }

            @Override
            public void b(d.b.b.b.a.a error) {
                activity.startMainActivity();
            }

            @Override
            public void c() {
            }
        });
        activity.proceed();
    }

    @Override
    public void a(k_2 loadAdError) {
        activity.proceed();
    }
}
