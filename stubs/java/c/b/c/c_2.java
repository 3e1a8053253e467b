// Stand-in for the appcompat ActionBarDrawerToggle (obfuscated c.b.c.c_2): the toolbar's navigation button opens and closes the drawer.
package c.b.c;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import c.b.d.a.d_2;

public class c_2 implements DrawerLayout.Listener {
    public ToolbarDelegate a;
    public DrawerLayout b;
    public d_2 c;
    protected boolean d = true;
    public boolean e = true;
    public int f;
    public int g;
    public boolean h;

    public c_2(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
        a = new ToolbarDelegate(toolbar);
        b = drawer;
        c = new d_2(activity);
        f = openRes;
        g = closeRes;
        toolbar.nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always toggles, while the library's toggle respects drawer lock modes and
                // whether its indicator is enabled.
                if (b.n(Gravity.START)) {
                    b.b(Gravity.START);
                } else {
                    b.s(Gravity.START);
                }
            }
        });
    }

    public void e(float position) {
        c.setLevel((int) (position * 10000));
    }

    public void b(View drawer, float offset) {
        e(d ? offset : 0);
    }

    public void opened(View drawer) {
        e(1);
        // This also sets the icon and shows the button, while the library's open and close
        // callbacks change only the description.
        a.a(c, g);
    }

    public void closed(View drawer) {
        e(0);
        a.a(c, f);
    }

    // Shows the toggle's icon and description on the toolbar's navigation button.
    public static class ToolbarDelegate {
        private final Toolbar toolbar;

        ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean b() {
            return toolbar.nav.getVisibility() == View.VISIBLE;
        }

        public void a(Drawable icon, int descriptionRes) {
            toolbar.nav.setImageDrawable(icon);
            toolbar.nav.setContentDescription(toolbar.getContext().getString(descriptionRes));
            toolbar.nav.setVisibility(View.VISIBLE);
        }
    }
}
