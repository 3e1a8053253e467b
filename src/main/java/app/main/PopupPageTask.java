/*
 * Builds a scrollable dialog in run() from the strings it is given. The two text sizes are parsed
 * as integers, and the header and message are placed in a vertical layout inside a ScrollView.
 */
package app.main;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import nava.apps.talkrooms.Main.MainActivity;
import nava.apps.talkrooms.R;

/**
 * Shows the server's popup page: the header text at the header size and the message at the body
 * size (sp), with one OK button. len, type and id are accepted but not kept.
 */
public class PopupPageTask implements Runnable {
    public final MainActivity activity;
    public final String bodyTextSize;
    public final String headerTextSize;
    public final String headerText;
    public final String message;

    public PopupPageTask(MainActivity activity, String len, String type, String bodyTextSize,
                         String headerTextSize, String headerText, String id, String message) {
        this.activity = activity;
        this.bodyTextSize = bodyTextSize;
        this.headerTextSize = headerTextSize;
        this.headerText = headerText;
        this.message = message;
    }

    @Override
    public void run() {
        TextView header = new TextView(activity);
        header.setText(headerText);
        // Integer.parseInt throws NumberFormatException for a size such as "16.5" or "" before any
        // dialog shows; setTextSize reads the number as sp, so "18" gives 18sp.
        header.setTextSize(Integer.parseInt(headerTextSize));
        TextView body = new TextView(activity);
        body.setText(message);
        body.setTextSize(Integer.parseInt(bodyTextSize));

        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, not dp: 40 on each side, 30 on top and none below the message.
        page.setPadding(40, 30, 40, 0);
        page.addView(header);
        page.addView(body);
        ScrollView scroller = new ScrollView(activity);
        // A ScrollView accepts only one direct child, hence the LinearLayout holding both texts.
        scroller.addView(page);

        new AlertDialog.Builder(activity)
            .setView(scroller)
            .setPositiveButton(R.string.OK, null)
            .show();
    }
}
