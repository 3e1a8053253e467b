/*
 * Reuses MessageDialogTask with a null title and the resource string OK as the only button label.
 */
package app.main;

import nava.apps.talkrooms.Main.MainActivity;
import nava.apps.talkrooms.R;

/**
 * Shows the message with one OK button that closes it.
 */
public class SubscriptionDialog extends MessageDialogTask {

    public SubscriptionDialog(MainActivity activity, String message) {
        super(activity, null, message, activity.getString(R.string.OK));
    }
}
