/*
 * Holds a banner TextView and gives it an empty click listener, which makes it clickable so
 * touches on it are consumed and do nothing. The static instance starts null and is read by
 * ShowBannerOneTask.
 */
package app.alerts;

import android.view.View;
import android.widget.TextView;

public class BannerViewOne {
    public TextView view;

	public static BannerViewOne instance = null;

	public BannerViewOne(TextView view) {
		this.view = view;
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }

        });
    }
}
