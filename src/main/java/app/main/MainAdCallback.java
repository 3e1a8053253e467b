/*
 * Subclass of j_2 whose a() sets MainActivity.playbackMuted to false. Its c() sets that flag to
 * true and clears the activity's interstitialAd, and b() ignores its argument.
 */
package app.main;

import d.b.b.b.a.a;
import d.b.b.b.a.j_2;
import nava.apps.talkrooms.Main.MainActivity;

public class MainAdCallback extends j_2 {
    public final MainActivity.InterstitialCallback outer;

    public MainAdCallback(MainActivity.InterstitialCallback outer) {
        this.outer = outer;
    }

    @Override
	public void b(a error) {
	}

    @Override
    public void a() {
        MainActivity.playbackMuted = false;
    }

    @Override
	public void c() {
        MainActivity.playbackMuted = true;
        outer.mainActivity.interstitialAd = null;
    }
}
