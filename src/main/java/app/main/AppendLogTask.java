/*
 * Appends a styled chunk to the activity's chat TextView, then cuts the oldest text once the line
 * count passes 800.
 */
package app.main;

import android.text.Editable;
import android.text.SpannableString;

import nava.apps.talkrooms.Main.MainActivity;

public class AppendLogTask implements Runnable {
    public final MainActivity activity;
    public final SpannableString spannable;

    public AppendLogTask(MainActivity activity, SpannableString spannable) {
        this.activity = activity;
        this.spannable = spannable;
    }

    @Override
    public void run() {
        activity.chatTextView.append(spannable);

        int lineCount = activity.chatTextView.getLineCount();
        final int maxLines = 800;
        // getLineCount counts laid-out lines, so wrapped text counts more than once. With 803
        // lines, excessLines is 3, and the text up to and including the third newline is deleted.
        int excessLines = lineCount - maxLines;

        if (excessLines > 0) {
            int lastIndex = -1;
            CharSequence text = activity.chatTextView.getText();

            // Each pass moves to the next newline. After excessLines passes, lastIndex marks
            // the last character to delete.
            for (int i = 0; i < excessLines; i++) {
                do {
                    lastIndex++;
                } while (lastIndex < text.length() && text.charAt(lastIndex) != '\n');
            }

            // If the text has fewer newlines than excessLines, lastIndex reaches text.length() and
            // the whole log is cleared instead.
            if (lastIndex < text.length()) {
                Editable editable = activity.chatTextView.getEditableText();
                editable.delete(0, lastIndex + 1);
            } else {
                activity.chatTextView.setText("");
            }
        }
    }
}
