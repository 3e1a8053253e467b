/*
 * Keeps a title, a message and a button label, and builds and shows a new AlertDialog from them on
 * every run(). It creates views, so run() must execute on the main thread.
 */
package app.main;

import android.app.AlertDialog;

import nava.apps.talkrooms.Main.MainActivity;

/**
 * Shows a dialog with the title, the message and one button that closes it.
 */
public class MessageDialogTask implements Runnable {
    public final MainActivity activity;
    public final String title;
    public final String message;
    public final String button;

    public MessageDialogTask(MainActivity activity, String title, String message, String button) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.button = button;
    }

    @Override
    public void run() {
        // A null listener still closes the dialog on a tap, because AlertDialog buttons dismiss it
        // by default.
        new AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(button, null)
            .show();
    }
}
