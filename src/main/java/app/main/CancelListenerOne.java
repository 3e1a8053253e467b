/*
 * Dialog cancel listener whose constructor drops the activity it is given and whose onCancel does
 * nothing.
 */
package app.main;

import android.content.DialogInterface;

import nava.apps.talkrooms.Main.MainActivity;

public class CancelListenerOne implements DialogInterface.OnCancelListener {
    public CancelListenerOne(MainActivity activity) {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
