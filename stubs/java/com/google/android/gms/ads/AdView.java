// Stand-in for the Mobile Ads AdView: a grey placeholder banner reading "Ad"; loads nothing from any network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import d.b.b.b.a.e_2;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    // Load: shows the placeholder banner (once).
    public void a(e_2 request) {
        // Needs no ad size or unit ID, while the library's load throws IllegalStateException
        // without them.
        if (getChildCount() > 0) {
            return;
        }
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 16, 0, 16);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
