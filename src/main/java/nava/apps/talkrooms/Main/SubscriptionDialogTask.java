/*
 * Builds and shows the confirmation dialog for one subscription plan. run picks the description
 * string for the plan and shows an AlertDialog whose accept button is a SubscriptionClickListener
 * holding this task. That listener reads plan and activity back from the task to choose the
 * product id, so both fields must agree with the ones it checks. Since run creates and shows a
 * dialog, it belongs on the activity's UI thread.
 */
package nava.apps.talkrooms.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;

import nava.apps.talkrooms.R;

public class SubscriptionDialogTask implements Runnable {

    public final MainActivity activity;
    /**
     * 1 is monthly, 2 is six months and 3 is yearly, as the messages chosen in run show.
     * SubscriptionClickListener maps the same values to product ids.
     */
    public final int plan;

    public SubscriptionDialogTask(MainActivity activity, int plan) {
        this.activity = activity;
        this.plan = plan;
    }


    /**
     * run creates a new dialog each time it is called, so running the task twice shows two
     * dialogs.
     */
    @Override
    public void run() {


        //-----------------------------------------------------------------------------------------
        // Set the dialog message according to plan.
        //-----------------------------------------------------------------------------------------
        String dialogMessage = "";

        // For a plan other than 1, 2 or 3 the message stays empty, and accepting then starts
        // nothing.
        if (plan == 1) {
            dialogMessage = activity.getString(R.string.MONTHLY_SUBSCRIPTION_DESCRIPTION);
        } else if (plan == 2) {
            dialogMessage = activity.getString(R.string.SIX_MONTHS_SUBSCRIPTION_DESCRIPTION);
        } else if (plan == 3) {
            dialogMessage = activity.getString(R.string.YEARLY_SUBSCRIPTION_DESCRIPTION);
        }

        //-----------------------------------------------------------------------------------------
        // Display the dialog.
        //-----------------------------------------------------------------------------------------
        new AlertDialog.Builder(activity)
            .setTitle("")
            .setMessage(dialogMessage)
            .setPositiveButton(this.activity.getString(R.string.ACCEPT), new SubscriptionClickListener(this))
            .setNegativeButton(this.activity.getString(R.string.DENY), new DialogInterface.OnClickListener() {
                // AlertDialog buttons dismiss the dialog after their listener runs, so deny simply
                // closes it.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            })
            .show();
    }
}
