/*
 * Finishes the splash through finishSplash on any click in its dialog, because which is ignored
 * and positive, negative and neutral buttons act alike.
 */
package app.common.core.splash;

import android.content.DialogInterface;

import nava.apps.talkrooms.Splash.SplashActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public ExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finishSplash();
    }
}
