/*
 * Runnable that sets the activity's recordingCounterView to the given text. Android views must be
 * changed on the UI thread, so run has to execute there.
 */
package nava.apps.talkrooms.Main;

public class StatusTextTask implements Runnable {
    public final  String       text;
    public final  MainActivity activity;

    public StatusTextTask(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.recordingCounterView.setText(text);
    }
}
