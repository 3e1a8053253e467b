/*
 * Checks SplashActivity's start-up paths under Robolectric: a first launch with the privacy policy
 * and the permission request, a refused policy or permission, and returning users with or without
 * premium, where free users pass through an interstitial. Preferences are cleared before each test
 * and set per case. MEM4 records the policy answer, MEM1 marks premium, and MEM2 becomes 1 once
 * MainActivity is started. Time moves only by idling the paused main looper, so delays are checked
 * to the second. Started activities are read from the shadow rather than launched.
 */
package nava.apps.talkrooms;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import app.prefs.AppPrefs;
import java.time.Duration;
import nava.apps.talkrooms.Main.MainActivity;
import nava.apps.talkrooms.Splash.SplashActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The order matters: permissionDenied indexes its results array by position, and the request
     * must equal this array exactly.
     */
    static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.device();
        app = RuntimeEnvironment.getApplication();
        prefs = AppPrefs.getInstance(app).prefs;
        // Cleared so every test starts as a first launch unless it writes its own keys.
        prefs.edit().clear().commit();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    SplashActivity launch() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Window focus is reported by hand, and the timed 2 s checks in these tests follow it.
        a.onWindowFocusChanged(true);
        return a;
    }

    /**
     * Consumes the next started intent, so a later null check sees only what starts afterwards.
     */
    void assertMainStarted(SplashActivity a) {
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, prefs.getInt("MEM2", 0));
        assertTrue(a.isFinishing());
    }

    /** First launch without permissions: after 2 s the privacy policy, with the raw text; returns its dialog. */
    Dialog policy(SplashActivity a) throws Exception {
        // The dialog that is latest at 1 s is still the same one, and a new one is showing at 2 s,
        // so the policy appears between 1 and 2 s after focus.
        Dialog old = ShadowDialog.getLatestDialog();
        idle(1);
        assertSame(old, ShadowDialog.getLatestDialog());
        idle(1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotSame(old, d);
        assertTrue(d.isShowing());
        // The dialog must show the raw resource unchanged, decoded with the default charset.
        String raw = new String(a.getResources().openRawResource(R.raw.privacy_policy_en).readAllBytes());
        assertEquals(raw, ((TextView) d.findViewById(R.id.Privacy_Policy_Text)).getText().toString());
        return d;
    }

    /**
     * Permissions are denied first so the splash has to ask; accepting stores MEM4 true and
     * requests both permissions with request code 0.
     */
    SplashActivity accepted() throws Exception {
        shadowOf(app).denyPermissions(PERMS);
        SplashActivity a = launch();
        policy(a).findViewById(R.id.Privacy_Policy_Accept_Button).performClick();
        assertTrue(prefs.getBoolean("MEM4", false));
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(0, r.requestCode);
        assertArrayEquals(PERMS, r.requestedPermissions);
        // Drains any started intent so firstLaunch's null check covers only what the permission
        // answer starts.
        shadowOf(a).getNextStartedActivity();
        return a;
    }

    /** First launch, policy accepted, both permissions granted: MainActivity opens, MEM2 = 1. */
    @Test
    public void firstLaunch() throws Exception {
        SplashActivity a = accepted();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Granted in the application shadow as well as in the results array, so the two agree.
        shadowOf(app).grantPermissions(PERMS);
        a.onRequestPermissionsResult(0, PERMS, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertMainStarted(a);
    }

    /** Policy denied: stored false, the POLICY_ERROR dialog, nothing started. */
    @Test
    public void policyDenied() throws Exception {
        SplashActivity a = launch();
        policy(a).findViewById(R.id.Privacy_Policy_Deny_Button).performClick();
        // Uses get() on getAll() so that a stored false is told apart from an absent key, which
        // getBoolean with a false default would not do.
        assertEquals(false, prefs.getAll().get("MEM4"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.POLICY_ERROR), shadowOf(d).getMessage().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A permission denied: PERMISSION_ERROR; Exit, and cancel, close the splash. */
    @Test
    public void permissionDenied() throws Exception {
        // Denies each permission in turn; setUp() is rerun because both passes share one test.
        for (int denied = 0; denied < 2; denied++) {
            setUp();
            SplashActivity a = accepted();
            int[] results = {PERMISSION_GRANTED, PERMISSION_GRANTED};
            results[denied] = PERMISSION_DENIED;
            a.onRequestPermissionsResult(0, PERMS, results);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(a.getString(R.string.PERMISSION_ERROR), shadowOf(d).getMessage().toString());
            assertFalse(a.isFinishing());
            // The first pass leaves with the positive button and the second by cancelling; either
            // way the splash finishes within 1 s and starts nothing.
            if (denied == 0) {
                d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else {
                d.cancel();
            }
            idle(1);
            assertTrue(a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    /** Returning free user: the interstitial is requested, its load goes on to the shown ad, its dismissal opens MainActivity. */
    @Test
    public void returningFreeUser() {
        prefs.edit().putInt("MEM2", 1).putBoolean("MEM4", true).commit();
        // Only create() runs, so the posted start-up work has not run yet.
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertNull(a.interstitialAd);
        assertFalse(a.navigating);
        // One task makes the ad request: the ad object exists and navigating is set, yet nothing
        // has started.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotNull(a.interstitialAd);
        assertTrue(a.navigating);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Draining the queue covers the ad's load, its show and its dismissal, which then opens
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertMainStarted(a);
        // Fifteen more seconds must not start MainActivity a second time.
        idle(15);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Returning premium user: no ad request; MainActivity after the 2 s focus check. */
    @Test
    public void returningPremiumUser() {
        prefs.edit().putInt("MEM2", 1).putBoolean("MEM4", true).putBoolean("MEM1", true).commit();
        SplashActivity a = launch();
        // Nothing has started at 1 s, MainActivity is started at 2 s, and no ad object is made for
        // a premium user.
        idle(1);
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(1);
        assertMainStarted(a);
        assertNull(a.interstitialAd);
    }

    /** Returning premium user left with back before the focus check: nothing opens, and the spinner stops. */
    @Test
    public void returningPremiumUserLeaves() {
        prefs.edit().putInt("MEM2", 1).putBoolean("MEM4", true).putBoolean("MEM1", true).commit();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity a = c.get();
        a.onWindowFocusChanged(true);
        a.onBackPressed();
        // Destroyed before the 2 s check can fire.
        c.pause().stop().destroy();
        // rotation is read after destroy; if it is unchanged 2 s later, nothing still advances the
        // spinner.
        float rotation = a.rotation;
        idle(2);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(rotation, a.rotation, 0f);
    }
}
