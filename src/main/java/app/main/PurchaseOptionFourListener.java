/*
 * Click listener for the second row's text in the purchase options dialog. It passes 2 to
 * showSubscriptionDialog, then dismisses that dialog.
 */
package app.main;

import android.app.Dialog;
import android.view.View;

import nava.apps.talkrooms.Main.MainActivity;

public class PurchaseOptionFourListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public PurchaseOptionFourListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.showSubscriptionDialog(2);
        dialog.dismiss();
    }
}
