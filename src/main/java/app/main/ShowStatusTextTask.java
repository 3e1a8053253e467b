/*
 * Writes the text, color and size into the static MainActivity.warningView and aligns it left. It
 * then shows the BannerViewSix banner and schedules BannerHideSix for 10 seconds later.
 */
package app.main;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import app.alerts.BannerHideSix;
import app.alerts.BannerViewSix;
import nava.apps.talkrooms.Main.MainActivity;

public class ShowStatusTextTask implements Runnable {

    public final String text;
    public final int color;
    public final int textSize;

    public ShowStatusTextTask(MainActivity mainActivity, String text, int color, int textSize) {
        this.text = text;
        this.color = color;
        this.textSize = textSize;
    }

    @Override
    public void run() {
        MainActivity.warningView.setText(this.text);
        MainActivity.warningView.setTextColor(this.color - 0x1000000);
        MainActivity.warningView.setTextSize(this.textSize);
        MainActivity.warningView.setGravity(Gravity.LEFT);

        BannerViewSix banner = BannerViewSix.instance;
        // The text changes on every run, but the hide timer is set only when the banner was
        // hidden. A new message that arrives while the banner shows therefore does not extend the
        // 10 seconds.
        if (banner.view != null && banner.view.getVisibility() != View.VISIBLE) {
            banner.view.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new BannerHideSix(banner), 10 * 1000);
        }
    }
}
