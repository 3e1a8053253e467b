/*
 * Finishes the splash through finishSplash when the dialog it is attached to is cancelled, for
 * example by back or a touch outside it.
 */
package app.common.core.splash;

import android.content.DialogInterface;

import nava.apps.talkrooms.Splash.SplashActivity;

public class ExitCancelListener implements DialogInterface.OnCancelListener {
    public final SplashActivity activity;

    public ExitCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finishSplash();
    }
}
