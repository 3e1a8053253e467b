/*
 * Drives MainActivity under Robolectric against a server process that TestSupport starts once for
 * the class. The tests cover joining, refused joins, chat with a second client, server-pushed
 * banners, warnings and popups, and recovery when the server is frozen or gone. Each test builds
 * the activity through start() or join(), then polls with waitFor for state that the server's
 * answers set. It advances the paused main looper with idle() wherever timers must fire. sig()
 * freezes and resumes the server with kill signals, so a test can silence it without closing its
 * sockets. Static MainActivity fields outlive an activity, so setUp resets them and tearDown
 * resumes the server and destroys what the test opened.
 */
package nava.apps.talkrooms;

import static nava.apps.talkrooms.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import app.prefs.AppPrefs;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import nava.apps.talkrooms.Main.MainActivity;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {
    ActivityController<MainActivity> c;
    MainActivity a;
    /**
     * Set only by chats(); it stays null elsewhere, so tearDown skips it.
     */
    e.a.b.o peer;
    /**
     * Collects the arguments of each room broadcast the peer receives; it is a
     * CopyOnWriteArrayList so the waitFor poll can read it while the peer's listener appends.
     */
    List<Object[]> got = new CopyOnWriteArrayList<>();

    @BeforeClass public static void up() throws Exception { TestSupport.startServer(); }
    @AfterClass public static void down() { TestSupport.stopServer(); }

    /**
     * Resets the statics to 0 or empty so joinsRoom can tell that the server overwrote them, and
     * stores MEM3 as "Tester", which chats() expects as the sender name.
     */
    @Before public void setUp() {
        TestSupport.device();
        MainActivity.lastRoomName = "";
        MainActivity.sampleRate = MainActivity.holdWaitSeconds = 0;
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putString("MEM3", "Tester").commit();
    }

    /**
     * Resumes the server first, since a test may leave it frozen with STOP and the next test would
     * then wait on a silent server.
     */
    @After public void tearDown() throws Exception {
        sig("CONT");
        if (peer != null) e.a.g.a.a(new e.a.b.s(peer));
        if (c != null) c.destroy();
    }

    /**
     * Runs kill with the given signal on the server's pid and waits for kill to exit; STOP freezes
     * the server process and CONT resumes it.
     */
    static void sig(String s) throws Exception { new ProcessBuilder("kill", "-" + s, "" + TestSupport.server.pid()).start().waitFor(); }

    /**
     * Advances the paused main looper by s seconds, running every task and timer that falls due in
     * that span.
     */
    static void idle(int s) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s)); }

    /**
     * Zeroes the three limits before setup so that joinsRoom can prove the server set them, then
     * waits up to 15 s for roomJoined.
     */
    void start() throws Exception {
        a = (c = Robolectric.buildActivity(MainActivity.class)).get();
        a.pttMaxSeconds = a.pttHoldLimit = a.idleLimit = 0;
        c.setup();
        waitFor(() -> MainActivity.roomJoined, 15);
    }

    /**
     * The room is picked by spinner index, in the order of roomNames asserted in joinsRoom (0
     * Lobby, 2 Music, 3 Sports); the activity is ready once talkAllowed turns true.
     */
    void join(int room) throws Exception {
        start();
        waitFor(() -> a.roomSelectDialog != null && a.roomSelectDialog.isShowing(), 10);
        ((Spinner) a.roomSelectDialog.findViewById(R.id.Room_Select_Room_Spinner)).setSelection(room);
        a.roomSelectDialog.findViewById(R.id.Room_Select_Select_Button).performClick();
        waitFor(() -> MainActivity.talkAllowed, 15);
    }

    String pick(int id) { return "" + ((Spinner) a.roomSelectDialog.findViewById(id)).getSelectedItem(); }

    String users() { return a.onlineUsersView.getText().toString(); }

    /**
     * Reads the colour of the first character of the last occurrence of s in the chat; it fails
     * with an index error when no ForegroundColorSpan covers that character.
     */
    int color(String s) {
        Spanned t = (Spanned) a.chatTextView.getText();
        int i = t.toString().lastIndexOf(s);
        return t.getSpans(i, i + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /**
     * Joins every TextView's text under v depth-first, each followed by "|", so a popup reads for
     * example "News|Read me|".
     */
    static String texts(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * Returns an empty string unless the latest AlertDialog is still showing, so a dismissed
     * dialog never satisfies a contains() check.
     */
    static String shown() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    /** Connect and join; the room button when joined. */
    @Test public void joinsRoom() throws Exception {
        join(2);
        // Each of these was zeroed in setUp or start(), so a match proves the server's values
        // arrived.
        assertEquals(List.of(10, 10, 5, 8, 11025), List.of(a.pttMaxSeconds, MainActivity.holdWaitSeconds, a.pttHoldLimit, a.idleLimit, MainActivity.sampleRate));
        assertEquals("[Lobby, Friends, Music, Sports, Games][Canada, Germany, India, United Kingdom, United States]", "" + a.roomNames + a.countryNames);
        assertEquals("United States", pick(R.id.Room_Select_Country_Spinner));
        assertNotNull(a.audioPlayer);
        assertEquals(23, a.currentRoomId);
        assertTrue(a.chatTextView.getText().toString().contains("You Joind Room 'Music' In"));
        assertEquals("Music", a.roomButton.getText().toString());
        // Keeps the old dialog so the wait below passes only when the room button opens a new one.
        Dialog d = a.roomSelectDialog;
        a.roomButton.performClick();
        waitFor(() -> a.roomSelectDialog != d && a.roomSelectDialog.isShowing(), 10);
        // The new dialog preselects the room that was just joined.
        assertEquals("Music", pick(R.id.Room_Select_Room_Spinner));
    }

    /** Connect and join again: a MainActivity opened after the last one was destroyed connects and joins anew. */
    @Test public void rejoinsAfterDestroy() throws Exception {
        join(2);
        // After destroy, the second start() is never given a click in the room dialog, so the
        // return to room 23 with talk allowed must happen on its own.
        c.destroy();
        start();
        waitFor(() -> a.currentRoomId == 23 && MainActivity.talkAllowed, 15);
    }

    /** A refused join leaves talk off; sending while not joined shows the dialog. */
    @Test public void refusedJoin() throws Exception {
        MainActivity.selectedRoom = "Lobby";
        // A country outside the five asserted in joinsRoom, so the join is not granted while
        // lastRoomName is still recorded.
        MainActivity.selectedCountry = "Atlantis";
        start();
        waitFor(() -> "Lobby".equals(MainActivity.lastRoomName), 10);
        assertFalse(MainActivity.talkAllowed);
        assertNull(a.audioPlayer);
        a.chatEditText.setText("Hi");
        a.chatSendButton.performClick();
        // Sending while not joined opens the connection dialog instead of sending.
        assertTrue(shown().contains("No Network Connection"));
        // Audio arriving while not joined must never name a talker; idle(1) lets any posted update
        // run before the check.
        a.onPttAudio.a("9999988888", "Bob", new byte[] {0, 1}, true);
        idle(1);
        assertEquals("", a.talkerView.getText().toString());
    }

    /** The connection timers end with the screen: left before the server answers. */
    @Test public void leftBeforeJoin() throws Exception {
        // The frozen server never answers, and the activity is destroyed at once, before any
        // reply.
        sig("STOP");
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // 21 s is past the 20 s after which connectionLoss sees the error toast, so any timer that
        // outlived the activity would have fired by now.
        idle(21);
        assertNull(MainActivity.socketClient);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Chat with a second client in the room; online users. */
    @Test public void chats() throws Exception {
        join(3);
        peer = e.a.b.b_2.a("http://talkroom.example:1020/");
        peer.c("broadcase-message-to-room", got::add);
        e.a.g.a.a(new e.a.b.q(peer));
        // Authenticates, then joins Sports, the room at index 3 that the activity joined.
        e.a.g.a.a(() -> {
            peer.a("authentication", new JSONObject(Map.of("user", "TalkRoom", "pass", "YOUR_SOCKET_AUTH_PASSWORD")));
            peer.a("join-room-request", "9999988888", "Bob", "Sports", "United States", 0);
        });
        waitFor(() -> users().equals("Online Users: 2"), 10);
        String before = a.chatTextView.getText().toString(), id = a.shortenUserId(MainActivity.deviceId);
        // This first click has an empty text box, and the first broadcast below carries "Hello",
        // so the empty click produced no broadcast.
        a.chatSendButton.performClick();
        a.chatEditText.setText("Hello");
        a.chatSendButton.performClick();
        waitFor(() -> !got.isEmpty(), 10);
        // The payload is the device id, the MEM3 name, the country and the text.
        assertArrayEquals(new Object[] {MainActivity.deviceId, "Tester", "United States", "Hello"}, got.get(0));
        assertEquals(before + id + " You:\nHello\n", a.chatTextView.getText().toString());
        // Own message: the shortened id is red, the "You:" label green and the text white.
        assertArrayEquals(new int[] {Color.RED, Color.GREEN, Color.WHITE}, new int[] {color(id), color("You:"), color("Hello")});
        peer.a("broadcase-message-to-room", "9999988888", "Bob", "Hi there");
        // Bob's id 9999988888 is shown as 99988; his name is yellow where the own label was green.
        waitFor(() -> a.chatTextView.getText().toString().endsWith("Hello\n99988 Bob\nHi there\n"), 10);
        assertArrayEquals(new int[] {Color.RED, Color.YELLOW, Color.WHITE}, new int[] {color("99988"), color("Bob"), color("Hi there")});
    }

    /** Server pushes; the room button when not connected. */
    @Test public void serverPushes() throws Exception {
        start();
        // The colour 16711680 is 0xFF0000, and the assert below expects it back opaque as
        // 0xFFFF0000, with 18 as the text size.
        TestSupport.operator("banner-message [2,18,16711680,\"Hi\"]");
        waitFor(() -> a.bannerView.getText().toString().equals("Hi"), 10);
        assertEquals(List.of(0xFFFF0000, 18f, Gravity.RIGHT), List.of(a.bannerView.getCurrentTextColor(), a.bannerView.getTextSize(), a.bannerView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK));
        TestSupport.operator("warning-message [20,65280,\"Careful\"]");
        TextView w = MainActivity.warningView;
        // The warning must both become visible and vibrate for 300 ms.
        waitFor(() -> w.getVisibility() == View.VISIBLE && shadowOf(a.getSystemService(Vibrator.class)).getMilliseconds() == 300, 10);
        assertEquals(List.of("Careful", 0xFF00FF00, 20f), List.of(w.getText().toString(), w.getCurrentTextColor(), w.getTextSize()));
        // Visible after 9 s, gone after 10 s.
        idle(9);
        assertEquals(View.VISIBLE, w.getVisibility());
        idle(1);
        assertEquals(View.GONE, w.getVisibility());
        TestSupport.operator("popup-page [\"1\",\"1\",\"News\",\"22\",\"14\",\"Read me\",\"7\",\"no\"]");
        waitFor(() -> shown().contains("News|Read me|"), 10);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The first popup ending in "no" did show, but this repeat must not; the banner sent after
        // it, once seen, shows the popup event was already handled.
        TestSupport.operator("popup-page [\"1\",\"1\",\"Again\",\"22\",\"14\",\"Read me\",\"7\",\"no\"]");
        TestSupport.operator("banner-message [1,18,16711680,\"Sync\"]");
        waitFor(() -> a.bannerView.getText().toString().equals("Sync"), 10);
        assertEquals("", shown());
        // The same popup ending in "false" instead of "no" does show again.
        TestSupport.operator("popup-page [\"1\",\"1\",\"Again\",\"22\",\"14\",\"Read me\",\"7\",\"false\"]");
        waitFor(() -> shown().contains("Again|Read me|"), 10);
        e.a.b.o s = MainActivity.socketClient;
        TestSupport.operator("stop-connection [true]");
        // Waits until the client's a_4 is empty and roomJoined is cleared.
        waitFor(() -> s.a_4.isEmpty() && !MainActivity.roomJoined, 10);
        a.roomButton.performClick();
        assertTrue(shown().contains("No Network Connection"));
        // Select is pressed and 7 s pass, yet socketClient stays the same object and a_4 stays
        // empty, so nothing reconnects after stop-connection.
        a.roomSelectDialog.findViewById(R.id.Room_Select_Select_Button).performClick();
        idle(7);
        assertSame(s, MainActivity.socketClient);
        assertTrue(s.a_4.isEmpty());
    }

    /** Connection loss: banner, users cleared, reconnect (6 s join timeout); a progress dialog left 20 s. */
    @Test public void connectionLoss() throws Exception {
        join(0);
        waitFor(() -> users().equals("Online Users: 1"), 10);
        e.a.b.o s = MainActivity.socketClient;
        // Stopping the server outright, rather than freezing it, drops the connection; the
        // activity must show CONNECTING, clear the user count and replace socketClient.
        TestSupport.stopServer();
        waitFor(() -> a.bannerView.getText().toString().equals(a.getString(R.string.CONNECTING)) && users().isEmpty() && MainActivity.socketClient != s, 15);
        assertFalse(MainActivity.talkAllowed);
        TestSupport.startServer();
        // Lets the 6 s timer fire so the restarted server can be rejoined.
        idle(6);
        waitFor(() -> MainActivity.talkAllowed && users().equals("Online Users: 1"), 15);
        // Frozen, the server gives no answer, so the room button's progress dialog waits out 20 s
        // and ends with a CONNECTION_ERROR toast.
        sig("STOP");
        a.roomButton.performClick();
        assertTrue(a.progressDialog.isShowing());
        idle(20);
        assertEquals(a.getString(R.string.CONNECTION_ERROR), ShadowToast.getTextOfLatestToast());
        assertFalse(a.progressDialog.isShowing());
    }
}
