package app.main;

import nava.apps.talkrooms.Main.MainActivity;

public class ActivityPollThread extends Thread {
    public final MainActivity activity;

    public ActivityPollThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Pushes audioLevel about every 50 ms for as long as pttHeld holds. An interrupt is only
        // logged, and the loop keeps going.
        while (activity.pttHeld) {
            activity.setSignalLevel(MainActivity.audioLevel);
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
