/*
 * Positive-button listener of the subscription dialog. On click it reads the plan from the
 * SubscriptionDialogTask that created it and asks that task's activity to launch billing for the
 * matching product id.
 */
package nava.apps.talkrooms.Main;

import android.content.DialogInterface;

public class SubscriptionClickListener implements DialogInterface.OnClickListener {

    public final SubscriptionDialogTask task;

    public SubscriptionClickListener(SubscriptionDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // A plan value other than 1, 2 or 3 launches no billing flow, and the button index passed
        // in as which is not consulted.
        if (task.plan == 1) {
            task.activity.launchBillingFlow("talk_room_subscription1");
        } else if (task.plan == 2) {
            task.activity.launchBillingFlow("talk_room_subscription6");
        } else if (task.plan == 3) {
            task.activity.launchBillingFlow("talk_room_subscription12");
        }
    }
}
