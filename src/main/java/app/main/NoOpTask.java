/*
 * Runnable whose constructor ignores the activity and whose run does nothing.
 */
package app.main;

import nava.apps.talkrooms.Main.MainActivity;

public class NoOpTask implements Runnable {
    public NoOpTask(MainActivity activity) {
    }

    @Override
    public void run() {
    }
}
