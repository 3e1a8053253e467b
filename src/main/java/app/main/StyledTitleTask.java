/*
 * Sets the navigation header to the shortened device id, a space and the user name. The id is
 * drawn at 60% size in red, and the name at normal size in white.
 */
package app.main;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import nava.apps.talkrooms.Main.MainActivity;

public class StyledTitleTask implements Runnable {
    public final MainActivity activity;

    public StyledTitleTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String text = activity.shortenUserId(MainActivity.deviceId) + " " + MainActivity.userName;
        SpannableString spannableString = new SpannableString(text);

        // For an id shortened to "ab12" and the name "Sam", the text is "ab12 Sam". The red,
        // smaller span covers 0 to 4, and the white span covers 5 to 8.
        int firstPartLength = activity.shortenUserId(MainActivity.deviceId).length();
        spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, firstPartLength, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, firstPartLength, 0);

        int secondPartStart = firstPartLength + 1; // +1 for the space character
        int secondPartEnd = spannableString.length();
        spannableString.setSpan(new RelativeSizeSpan(1.0f), secondPartStart, secondPartEnd, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), secondPartStart, secondPartEnd, 0);

        activity.navHeaderNameView.setText(spannableString);
    }
}
