/*
 * Dialog click listener whose constructor drops the activity it is given and whose onClick does
 * nothing for any button.
 */
package app.main;

import android.content.DialogInterface;

import nava.apps.talkrooms.Main.MainActivity;

public class ClickNoOpListenerTwo implements DialogInterface.OnClickListener {
    public ClickNoOpListenerTwo(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
