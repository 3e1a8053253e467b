package app.main;

import android.app.Dialog;
import android.view.View;

import nava.apps.talkrooms.Main.MainActivity;

/**
 * The button for option two passes 2 to showSubscriptionDialog, then closes the dialog.
 */
public class PurchaseOptionThreeListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public PurchaseOptionThreeListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showSubscriptionDialog(2);
        dialog.dismiss();
    }
}
