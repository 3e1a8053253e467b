// Stand-in for the material NavigationView: a header (headerLayout attribute) above the menu's items (menu attribute) as tappable rows.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends android.widget.FrameLayout {
    public Presenter t;
    private a listener;

    public interface a {
        boolean a(MenuItem item);
    }

    // Holds the header views in o.
    public static class Presenter {
        public LinearLayout o;
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setClickable(true);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        t = new Presenter();
        t.o = new LinearLayout(context);
        t.o.setOrientation(LinearLayout.VERTICAL);
        list.addView(t.o);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        addView(scroll);
        int header = attribute(attrs, "headerLayout");
        if (header != 0) {
            LayoutInflater.from(context).inflate(header, t.o, true);
        }
        int menuRes = attribute(attrs, "menu");
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    // Only visible top-level titles become rows, while the library also shows
                    // icons, groups, submenus and checked state.
                    list.addView(row(menu.getItem(i)));
                }
            }
        }
    }

    private int attribute(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        // Attributes come only from the layout tag, so a value given by a style, which the library
        // reads, is missed.
        for (int i = 0; attrs != null && id != 0 && i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == id) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private TextView row(final MenuItem item) {
        TextView row = new TextView(getContext());
        row.setText(item.getTitle());
        row.setTextSize(16);
        row.setPadding(48, 36, 48, 36);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The returned boolean is ignored, while the library uses true to check the
                    // item.
                    listener.a(item);
                }
            }
        });
        return row;
    }

    public void setNavigationItemSelectedListener(a listener) {
        this.listener = listener;
    }
}
