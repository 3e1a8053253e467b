/*
 * Click listener for the first row's text in the purchase options dialog. It passes 1 to
 * showSubscriptionDialog, then dismisses that dialog.
 */
package app.main;

import android.app.Dialog;
import android.view.View;

import nava.apps.talkrooms.Main.MainActivity;

public class PurchaseOptionTwoListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public PurchaseOptionTwoListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showSubscriptionDialog(1);
        dialog.dismiss();
    }
}
