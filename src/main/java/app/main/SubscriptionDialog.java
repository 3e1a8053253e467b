package app.main;

import android.app.AlertDialog;

import nava.apps.talkrooms.Main.MainActivity;
import nava.apps.talkrooms.R;

/**
 * Shows the message with one OK button that closes it.
 */
public class SubscriptionDialog implements Runnable {
    public final MainActivity activity;
    public final String message;

    public SubscriptionDialog(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.OK, null)
            .show();
    }
}
