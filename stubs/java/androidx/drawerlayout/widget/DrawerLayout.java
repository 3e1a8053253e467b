// Stand-in for the androidx DrawerLayout: a FrameLayout whose child with a horizontal layout_gravity is a drawer, shown over the content when open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public List<Listener> G = new ArrayList<>();

    // Hears the drawer slide (offset 0 closed .. 1 open), open and close.
    public interface Listener {
        void b(View drawer, float offset);
        void opened(View drawer);
        void closed(View drawer);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i), Gravity.START) || isDrawer(getChildAt(i), Gravity.END)) {
                // Closed drawers are GONE here, while the library keeps them laid out off-screen.
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private boolean isDrawer(View child, int gravity) {
        int dir = getLayoutDirection();
        int side = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, dir);
        return (side & Gravity.HORIZONTAL_GRAVITY_MASK) == (Gravity.getAbsoluteGravity(gravity, dir) & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    private View drawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i), gravity)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public boolean n(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    public void s(int gravity) {
        View drawer = drawer(gravity);
        // A missing drawer is ignored here, where DrawerLayout throws IllegalArgumentException;
        // opening is instant, so listeners hear offset 1 once rather than a slide.
        if (drawer != null && !n(gravity)) {
            drawer.setVisibility(View.VISIBLE);
            drawer.bringToFront();
            for (Listener listener : new ArrayList<>(G)) {
                listener.b(drawer, 1f);
                listener.opened(drawer);
            }
        }
    }

    public void b(int gravity) {
        View drawer = drawer(gravity);
        if (drawer != null && n(gravity)) {
            drawer.setVisibility(View.GONE);
            for (Listener listener : new ArrayList<>(G)) {
                listener.b(drawer, 0f);
                listener.closed(drawer);
            }
        }
    }
}
