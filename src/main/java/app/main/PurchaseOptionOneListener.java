package app.main;

import android.app.Dialog;
import android.view.View;

import nava.apps.talkrooms.Main.MainActivity;

/**
 * The button for option one passes 1 to showSubscriptionDialog, then closes the dialog.
 */
public class PurchaseOptionOneListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public PurchaseOptionOneListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showSubscriptionDialog(1);
        dialog.dismiss();
    }
}
