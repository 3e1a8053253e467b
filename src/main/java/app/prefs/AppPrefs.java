/*
 * Opens the private "AppPrefs" SharedPreferences through one shared instance handed out by the
 * synchronized getInstance. Its setters each write a single flag with apply().
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file: MEM1 premium, MEM2 launched before, MEM3 user name, MEM4 privacy
 * policy accepted, MEM5 sounds on.
 */
public class AppPrefs {
    public static AppPrefs instance;

    public final Context context;
    public SharedPreferences prefs;

    public AppPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    // Made again when the application changes (a new process, or a new test run).
    public static synchronized AppPrefs getInstance(Context context) {
        // The instance is keyed on the application context, so no activity is held, and that
        // context is compared by identity.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppPrefs(app);
        }
        return instance;
    }

    public void savePremium(boolean premium) {
        // apply() updates the in-memory copy at once and writes to disk later, so later reads in
        // this process already see the value.
        prefs.edit().putBoolean("MEM1", premium).apply();
    }

    public void setPolicyAccepted(boolean accepted) {
        prefs.edit().putBoolean("MEM4", accepted).apply();
    }
}
