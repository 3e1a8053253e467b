// Stand-in for the appcompat DrawerArrowDrawable (obfuscated c.b.d.a.d_2): a plain light square; its level holds the toggle's position.
package c.b.d.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * Draws a fixed grey square, not the animated arrow.
 */
public class d_2 extends ShapeDrawable {
    public d_2(Context context) {
        super(new RectShape());
        getPaint().setColor(Color.LTGRAY);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        setIntrinsicWidth(size);
        setIntrinsicHeight(size);
    }
}
