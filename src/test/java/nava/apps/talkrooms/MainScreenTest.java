/*
 * Starts MainActivity under Robolectric, with a stored name or none, and checks the first screen:
 * toolbar, device id and coloured drawer header, ads and billing client. It also covers the name
 * dialog's rules, the drawer items, sound clips, messaging registration and trimming of the chat
 * log. Each test builds its own activity through start(), and tearDown destroys it.
 */
package nava.apps.talkrooms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.widget.Toolbar;
import app.main.AppendLogTask;
import app.prefs.AppPrefs;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.ArrayList;
import nava.apps.talkrooms.Main.MainActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    ActivityController<MainActivity> c;
    SharedPreferences prefs;

    @Before public void setUp() {
        TestSupport.device();
        // Cleared so that messaging() passes only once start-up fetches a token again.
        FirebaseMessaging.o.token = null;
        // These are the same preferences the tests read back, so a name written here is there when
        // the activity starts, and a name saved in the dialog shows up under MEM3.
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs;
    }

    @After public void tearDown() { if (c != null) c.destroy(); }

    MainActivity start(String name) {
        // commit() writes synchronously, so the name is stored before setup() takes the activity
        // through create, start and resume.
        if (name != null) prefs.edit().putString("MEM3", name).commit();
        c = Robolectric.buildActivity(MainActivity.class).setup();
        return c.get();
    }

    static int color(CharSequence t, int at) {
        // Takes the first foreground span covering the character at the index; a character with no
        // span throws on [0].
        return ((Spanned) t).getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    static String save(Dialog d, String name) {
        // Resetting first makes a save that shows no toast return null, which is how an accepted
        // name is recognised.
        ShadowToast.reset();
        ((EditText) d.findViewById(R.id.User_Name_Edit_Text)).setText(name);
        d.findViewById(R.id.User_Name_Save_Button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    void tap(MainActivity a, String title) {
        a.menuButton.performClick();
        assertTrue(a.drawerLayout.n(Gravity.START));
        ArrayList<View> rows = new ArrayList<>();
        // The first row whose text contains the title is clicked, and every item is expected to
        // close the drawer.
        MainActivity.navigationView.findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        assertFalse(a.drawerLayout.n(Gravity.START));
    }

    /** Start-up of a free user with a stored name. */
    @Test public void startUp() throws Exception {
        MainActivity a = start("Tester");
        Toolbar bar = a.findViewById(R.id.toolbar);
        assertEquals("TalkRooms", bar.title.getText().toString());
        assertEquals(View.VISIBLE, bar.nav.getVisibility());
        assertEquals("3d4e5f6a7b8a1b2c", MainActivity.deviceId);
        CharSequence header = a.navHeaderNameView.getText();
        // The header shows characters 2 to 6 of the id, "4e5f6", in red, then a space and the name
        // in white; index 6 is the name's first letter.
        assertEquals("4e5f6 Tester", header.toString());
        assertEquals(Color.RED, color(header, 0));
        assertEquals(Color.WHITE, color(header, 6));
        assertSame(a.adsContainer, a.adView.getParent());
        assertTrue(a.adView.getChildCount() > 0);
        TestSupport.waitFor(() -> a.interstitialAd != null, 5);
        assertEquals(0, ((d.a.a.a.d_2) a.billingClient).a);
        assertFalse(a.premium);
        // A free start leaves MEM1 unwritten rather than stored as false.
        assertFalse(prefs.contains("MEM1"));
    }

    /** Start-up on a non-GSM device with Android 10 or newer: the id comes from ANDROID_ID. */
    @Test @Config(shadows = SerialRefused.class)
    public void nonGsmDevice() {
        // With a CDMA phone type and getSerial throwing, start-up still ends with the same id that
        // startUp() sees.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        start("Tester");
        assertEquals("3d4e5f6a7b8a1b2c", MainActivity.deviceId);
    }

    /** Android 10 and newer refuse the serial to apps without a privileged permission. */
    @Implements(Build.class)
    public static class SerialRefused extends ShadowBuild {
        @Implementation protected static String getSerial() {
            throw new SecurityException("getSerial");
        }
    }

    /** The user-name dialog at start and its name rules. */
    @Test public void userNameDialog() {
        MainActivity a = start(null);
        Dialog d = ShadowDialog.getLatestDialog();
        String none = a.getString(R.string.NO_USER_NAME_EROOR);
        assertEquals(none, save(d, ""));
        assertEquals(none, save(d, "   "));
        // "ABCDEFGHIJKLM" has 13 characters and is refused while 12 pass below, so 12 is the
        // longest name accepted; blank input counts as no name.
        assertEquals(a.getString(R.string.LONG_USER_NAME_ERROE), save(d, "ABCDEFGHIJKLM"));
        // A refused name keeps the dialog open and stores nothing.
        assertTrue(d.isShowing());
        assertFalse(prefs.contains("MEM3"));
        assertNull(save(d, "ABCDEFGHIJKL"));
        assertEquals("ABCDEFGHIJKL", prefs.getString("MEM3", ""));
        assertEquals("4e5f6 ABCDEFGHIJKL", a.navHeaderNameView.getText().toString());
        assertFalse(d.isShowing());
    }

    /** The drawer and its items. */
    @Test public void drawer() throws Exception {
        MainActivity a = start("Tester");
        a.menuButton.performClick();
        assertTrue(a.drawerLayout.n(Gravity.START));
        assertEquals(1, a.idleTicks);
        // Back with the drawer open closes the drawer instead of finishing the activity.
        a.onBackPressed();
        assertFalse(a.drawerLayout.n(Gravity.START));
        assertFalse(a.isFinishing());
        tap(a, "User Name");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.User_Name_Edit_Text));
        tap(a, "Sounds On/Off");
        assertFalse(a.soundsOn);
        // The default is true, so this holds only if false was actually written.
        assertFalse(prefs.getBoolean("MEM5", true));
        tap(a, "Upgrade");
        AlertDialog up = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.UPGRADE), shadowOf(up).getTitle().toString());
        tap(a, "Privacy Policy");
        String policy = new String(a.getResources().openRawResource(R.raw.privacy_policy_en).readAllBytes());
        // The Privacy Policy dialog's message is the whole privacy_policy_en raw text, unchanged.
        assertEquals(policy, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The eight clips load and play unless sounds are off or an ad shows. */
    @Test public void sounds() throws Exception {
        MainActivity a = start("Tester");
        // Waits up to 10 s for all eight clips to be in soundIds before anything is played.
        TestSupport.waitFor(() -> MainActivity.soundIds.size() == 8, 10);
        ShadowSoundPool pool = shadowOf(MainActivity.soundPool);
        a.menuButton.performClick();
        // The menu button plays the click clip on its own.
        assertTrue(pool.wasResourcePlayed(R.raw.click));
        MainActivity.playSound(7);
        assertTrue(pool.wasResourcePlayed(R.raw.klok));
        pool.clearPlayed();
        MainActivity.playbackMuted = true;
        MainActivity.playSound(4);
        MainActivity.playbackMuted = false;
        a.soundsOn = false;
        MainActivity.playSound(4);
        // After clearPlayed, neither the muted call nor the sounds-off call plays the click clip.
        assertFalse(pool.wasResourcePlayed(R.raw.click));
    }

    /** The messaging service is declared and the token is fetched at start. */
    @Test public void messaging() throws Exception {
        MainActivity a = start("Tester");
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(a.getPackageName());
        // The manifest must route the MESSAGING_EVENT action in this package to this service
        // class.
        assertEquals("nava.apps.talkrooms.Main.MyFirebaseMessagingService",
                a.getPackageManager().resolveService(event, 0).serviceInfo.name);
        TestSupport.waitFor(() -> FirebaseMessaging.o.token != null, 5);
    }

    /** The chat log keeps about 800 lines, the newest ones. */
    @Test public void chatTrim() {
        MainActivity a = start("Tester");
        for (int i = 0; i < 900; i++) new AppendLogTask(a, new SpannableString("m" + i + "\n")).run();
        String[] lines = a.chatTextView.getText().toString().split("\n");
        // 900 appended lines end as 790 to 801 pieces with the newest last, so trimming drops the
        // oldest lines, with some slack in the exact count.
        assertTrue(lines.length <= 801 && lines.length >= 790);
        assertEquals("m899", lines[lines.length - 1]);
    }
}
