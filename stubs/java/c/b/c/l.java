// Stand-in for the appcompat AppCompatActivity (obfuscated c.b.c.l): a plain Activity whose Toolbar can be the bar.
package c.b.c;

import android.app.Activity;
import androidx.appcompat.widget.Toolbar;

public class l extends Activity {
    private final Delegate delegate = new Delegate(this);

    public Delegate t() {
        return delegate;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        delegate.showTitle();
    }

    // The activity's delegate: y(toolbar) makes the toolbar the bar, showing the activity's title.
    public static class Delegate {
        private final Activity activity;
        private Toolbar bar;

        Delegate(Activity activity) {
            this.activity = activity;
        }

        /**
         * Only the title text is shown; unlike AppCompat, no menu or navigation handling is wired.
         */
        public void y(Toolbar toolbar) {
            bar = toolbar;
            showTitle();
        }

        void showTitle() {
            if (bar != null) {
                bar.title.setText(activity.getTitle());
            }
        }
    }
}
