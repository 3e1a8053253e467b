/*
 * When the host dialog's button is clicked, builds and shows a title-less dialog with a
 * transparent background from activity_purchase_options. It fills three texts, each with a plan
 * label, a newline and a value built from activity.skuDetailsList. Each row's button and text both
 * get a listener that passes that row's number, 1, 2 or 3, to showSubscriptionDialog and then
 * dismisses this dialog.
 */
package app.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import nava.apps.talkrooms.Main.MainActivity;
import nava.apps.talkrooms.R;

public class PurchaseOptionsDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PurchaseOptionsDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        final Dialog dialog = new Dialog(activity);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.activity_purchase_options, null);
        // Requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setTitle("");
        // Cancelable, so the back key closes the dialog without choosing a plan.
        dialog.setCancelable(true);
        // Only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final Button button1 = dialogView.findViewById(R.id.purchase_icon1);
        final Button button2 = dialogView.findViewById(R.id.purchase_icon2);
        final Button button3 = dialogView.findViewById(R.id.purchase_icon3);
        final TextView textView1 = dialogView.findViewById(R.id.purchase_txt1);
        final TextView textView2 = dialogView.findViewById(R.id.purchase_txt2);
        final TextView textView3 = dialogView.findViewById(R.id.purchase_txt3);
        final String[] subscriptionPrices = new String[3];
        // One catch covers all three reads. A list of two entries fills the first value and then
        // fails at get(2), leaving the other two null. A null list leaves all three null, and a
        // null entry prints as "null" in its text.
        try {
            // The indices are read out of order: entry 0 feeds the monthly row, entry 2 the
            // six-month row and entry 1 the yearly row. The rows therefore depend on the order of
            // skuDetailsList.
            subscriptionPrices[0] = activity.skuDetailsList.get(0).a() + " " + activity.getString(R.string.EVERY_MONTH);
            subscriptionPrices[1] = activity.skuDetailsList.get(2).a() + " " + activity.getString(R.string.EVERY_SIX_MONTHS);
            subscriptionPrices[2] = activity.skuDetailsList.get(1).a() + " " + activity.getString(R.string.EVERY_YEAR);
        } catch (Exception e) {
        }
        textView1.setText(activity.getString(R.string.MONTHLY_SUBSCRIPTION) + "\n" + subscriptionPrices[0]);
        textView2.setText(activity.getString(R.string.SIX_MONTHS_SUBSCRIPTION) + "\n" + subscriptionPrices[1]);
        textView3.setText(activity.getString(R.string.YEARLY_SUBSCRIPTION) + "\n" + subscriptionPrices[2]);
        // Row one maps to 1, row two to 2 and row three to 3; the listener class names do not
        // follow this numbering.
        button1.setOnClickListener(new PurchaseOptionOneListener(activity, dialog));
        textView1.setOnClickListener(new PurchaseOptionTwoListener(activity, dialog));
        button2.setOnClickListener(new PurchaseOptionThreeListener(activity, dialog));
        textView2.setOnClickListener(new PurchaseOptionFourListener(activity, dialog));
        button3.setOnClickListener(new PurchaseOptionFiveListener(activity, dialog));
        textView3.setOnClickListener(new PurchaseOptionSixListener(activity, dialog));
    }
}
