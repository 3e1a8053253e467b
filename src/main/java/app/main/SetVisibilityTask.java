/*
 * Runnable that applies the stored visibility to recordingLayout and sets recordingImageView to
 * VISIBLE, whatever visibility was stored.
 */
package app.main;

import android.view.View;

import nava.apps.talkrooms.Main.MainActivity;

public class SetVisibilityTask implements Runnable {
    public final MainActivity activity;
    public final int visibility;

    public SetVisibilityTask(MainActivity activity, int visibility) {
        this.activity = activity;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        activity.recordingLayout.setVisibility(visibility);
        activity.recordingImageView.setVisibility(View.VISIBLE);
    }
}
