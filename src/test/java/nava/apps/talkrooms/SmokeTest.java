package nava.apps.talkrooms;

import static org.junit.Assert.*;
import android.widget.TextView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import nava.apps.talkrooms.Main.MainActivity;
import app.prefs.AppPrefs;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @BeforeClass public static void up() throws Exception { TestSupport.startServer(); }
    @AfterClass public static void down() { TestSupport.stopServer(); }
    @Test public void starts() throws Exception {
        TestSupport.device();
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putString("MEM3", "Tester").commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        TestSupport.waitFor(() -> MainActivity.roomJoined, 15);
        TestSupport.waitFor(() -> a.roomSelectDialog != null && a.roomSelectDialog.isShowing(), 10);
        a.roomSelectDialog.findViewById(R.id.Room_Select_Select_Button).performClick();
        TestSupport.waitFor(() -> MainActivity.talkAllowed, 15);
        System.out.println("CHAT: " + a.chatTextView.getText() + " room=" + a.roomButton.getText());
        c.destroy();
    }
}
