// Stand-in for the Mobile Ads InterstitialAd (obfuscated d.b.b.b.a.x.a): a plain ad that loads at once, offline.
package d.b.b.b.a.x;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.b.b.b.a.e_2;
import d.b.b.b.a.j_2;

public class a {
    private j_2 fullScreenCallback;

    // Load: reports a new ad to the callback on the main thread.
    public static void a(Context context, String adUnitId, e_2 request, final b_2 callback) {
        // Context, unit id and request are ignored and loading never fails, whereas
        // InterstitialAd.load can end in onAdFailedToLoad.
        final a ad = new a();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(ad);
            }
        });
    }

    public void b(j_2 callback) {
        fullScreenCallback = callback;
    }

    // Show: tells the callback it showed, then (posted) that it was dismissed.
    public void d(Activity activity) {
        final j_2 callback = fullScreenCallback;
        if (callback == null) {
            return;
        }
        callback.c();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        });
    }
}
