/*
 * Runnable that writes the string given at construction into the activity's onlineUsersView when
 * run.
 */
package app.main;

import nava.apps.talkrooms.Main.MainActivity;

public class SetTitleTask implements Runnable {
    public final MainActivity activity;
    public final String text;

    public SetTitleTask(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.onlineUsersView.setText(text);
    }
}
