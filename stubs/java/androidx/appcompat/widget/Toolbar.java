// Stand-in for the appcompat Toolbar: a horizontal row with a navigation button and the title.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike appcompat's Toolbar, this is a LinearLayout with public nav and title fields.
 */
public class Toolbar extends LinearLayout {
    public final ImageButton nav;
    public final TextView title;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nav = new ImageButton(context);
        nav.setBackground(null);
        nav.setVisibility(View.GONE);
        addView(nav);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setPadding(24, 0, 24, 0);
        addView(title);
    }
}
