/*
 * Holds a banner TextView and gives it an empty click listener, which makes it clickable so
 * touches on it are consumed and do nothing. The static instance starts null and is read by
 * ShowStatusTextTask.
 */
package app.alerts;

import android.view.View;
import android.widget.TextView;

public class BannerViewSix {
    public TextView view;

	public static BannerViewSix instance = null;

	public BannerViewSix(TextView view) {
		this.view = view;
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }

        });
    }
}
