/*
 * Joins a second socket client to the same room as a real MainActivity. It then drives the mic
 * button with touch events and the main looper's clock to check streaming, countdown, hold limit,
 * banners and hearing another talker. Recording reads come from a stub that returns TONE every 90
 * ms, or -1 once broken is set. Bytes written to any AudioTrack collect in played, and chunks the
 * peer receives collect in heard.
 */
package nava.apps.talkrooms;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import app.prefs.AppPrefs;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class PushToTalkTest {
    static final short[] TONE = new short[256];
    static final String PID = "peer0000id";
    ActivityController<MainActivity> c;
    MainActivity a;
    e.a.b.o peer;
    volatile boolean peerIn, broken;
    List<byte[]> heard = new CopyOnWriteArrayList<>(), played = new CopyOnWriteArrayList<>();
    ShadowAudioTrack.OnAudioDataWrittenListener out = (t, d, f) -> played.add(d);

    @BeforeClass public static void up() throws Exception {
        TestSupport.startServer();
        // Eight samples of +8000 then eight of -8000, repeated; the peak of 8000 gives audio level
        // 2.
        for (int i = 0; i < 256; i++) TONE[i] = (short) (i % 16 < 8 ? 8000 : -8000);
    }

    @AfterClass public static void down() { TestSupport.stopServer(); }

    @Before public void setUp() throws Exception {
        TestSupport.device();
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putString("MEM3", "Tester").commit();
        MainActivity.selectedRoom = "Lobby";
        MainActivity.selectedCountry = "United States";
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] b, int off, int n, boolean blocking) {
                // Each read takes 90 ms, so chunks arrive about eleven times a second.
                try { Thread.sleep(90); } catch (InterruptedException e) { }
                // Once broken is set, the next read returns -1, which AudioRecorder treats as a
                // failed read.
                if (broken) return -1;
                System.arraycopy(TONE, 0, b, off, 256);
                return 256;
            }
        });
        ShadowAudioTrack.addAudioDataListener(out);
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        peer = e.a.b.b_2.a("http://talkroom.example:1020/");
        // The peer goes through connect, authentication, user connect and join in order, each step
        // fired by the reply to the one before.
        peer.c("connect", x -> peer.a("authentication", new JSONObject(Map.of("user", "TalkRoom", "pass", "YOUR_SOCKET_AUTH_PASSWORD"))));
        peer.c("authenticated", x -> peer.a("user-connect-request", PID, "0", "Bob", "GSM", "X", 21));
        peer.c("server-connected", x -> peer.a("join-room-request", PID, "Bob", "Lobby", "United States", 0));
        peer.c("join-room-response", x -> peerIn = true);
        peer.c("ptt-audio", x -> heard.add((byte[]) x[2]));
        e.a.g.a.a(new e.a.b.q(peer));
        TestSupport.waitFor(() -> MainActivity.talkAllowed && peerIn && MainActivity.soundIds.size() == 8, 15);
    }

    @After public void tearDown() {
        a.pttHeld = false;
        c.destroy();
        e.a.g.a.a(new e.a.b.s(peer));
        ShadowAudioRecord.clearSource();
        ShadowAudioTrack.removeAudioDataListener(out);
    }

    static byte[] le(short[] s) {
        // Little-endian, the byte order AudioRecorder writes, so a received chunk equals le(TONE).
        ByteBuffer b = ByteBuffer.allocate(s.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.asShortBuffer().put(s);
        return b.array();
    }

    /**
     * Advances the main looper's clock and runs whatever falls due, which drives the blink, the
     * countdown and the delays.
     */
    static void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    void touch(int action) { a.micButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0)); }

    int lvl() { return shadowOf(a.audioLevelLeftView.getBackground()).getCreatedFromResId(); }

    String counter() { return a.recordingCounterView.getText().toString(); }

    boolean played(int res) { return shadowOf(MainActivity.soundPool).wasResourcePlayed(res); }

    /** Holding the mic streams to the room, blinks, counts down, meters; release stops; the hold limit. */
    @Test public void pushToTalk() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(VISIBLE, a.recordingLayout.getVisibility());
        TestSupport.waitFor(() -> heard.size() > 1 && lvl() == R.drawable.lvl2, 10);
        assertArrayEquals(le(TONE), heard.get(0));
        assertEquals(2, MainActivity.audioLevel);
        // The recording icon blinks: hidden at 500 ms, shown again at 1000 ms, when the counter
        // reads 9, then 8 a second later.
        idle(500);
        assertEquals(INVISIBLE, a.recordingImageView.getVisibility());
        idle(500);
        assertEquals(VISIBLE, a.recordingImageView.getVisibility());
        assertEquals("9", counter());
        idle(1000);
        assertEquals("8", counter());
        touch(MotionEvent.ACTION_UP);
        // After release, recording goes on for 300 ms. At 299 ms it is still started; at 300 ms
        // come the unconvinced clip, the hidden layout, no recorder and a zero meter.
        idle(299);
        assertTrue(MainActivity.recordingStarted);
        idle(1);
        assertTrue(played(R.raw.unconvinced));
        assertEquals(INVISIBLE, a.recordingLayout.getVisibility());
        assertNull(MainActivity.audioRecorder);
        assertEquals(R.drawable.lvl0, lvl());
        touch(MotionEvent.ACTION_DOWN);
        idle(700);
        // The counter does not restart: 2 s held, the 0.3 s tail and 0.7 s make 3 s, shown as 7.
        assertEquals("7", counter());
        idle(7000);
        // Seven seconds later, 10 s in all, the hold-limit banner appears.
        assertEquals(VISIBLE, MainActivity.pttHoldView.getVisibility());
        assertTrue(MainActivity.pttHoldView.getText().toString().startsWith("Can not hold PTT more than 10 Seconds."));
        idle(300);
        // Recording stops 300 ms after the banner, and a press is refused while the banner shows.
        assertFalse(MainActivity.recordingStarted);
        touch(MotionEvent.ACTION_DOWN);
        assertFalse(MainActivity.recordingStarted);
        idle(9700);
        // The banner is gone 10 s after it appeared (300 + 9700 ms). A press then records again,
        // with a fresh count of 9 one second in.
        assertEquals(GONE, MainActivity.pttHoldView.getVisibility());
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(MainActivity.recordingStarted);
        idle(1000);
        assertEquals("9", counter());
    }

    /** No network, someone else talking, recorder failure and a lost room each show their banner. */
    @Test public void banners() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, a press shows networkAlertView and does not record.
        shadowOf(cm).setActiveNetworkInfo(null);
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(VISIBLE, MainActivity.networkAlertView.getVisibility());
        assertFalse(MainActivity.recordingStarted);
        shadowOf(cm).setActiveNetworkInfo(net);
        peer.a("ptt-audio", PID, "Bob", le(TONE));
        // One chunk from the peer makes playback active, and a press during playback shows
        // pttBusyView instead of recording.
        TestSupport.waitFor(() -> a.playbackActive, 10);
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(VISIBLE, MainActivity.pttBusyView.getVisibility());
        assertFalse(MainActivity.recordingStarted);
        touch(MotionEvent.ACTION_UP);
        // 1500 ms is past the 1 s quiet time after which playback ends in hearingOthers, so the
        // next press can record.
        idle(1500);
        broken = true;
        touch(MotionEvent.ACTION_DOWN);
        // The failing read sets pendingStop on the recorder thread. The release 300 ms later shows
        // recorderErrorView and clears the flag.
        TestSupport.waitFor(() -> MainActivity.pendingStop, 10);
        touch(MotionEvent.ACTION_UP);
        idle(300);
        assertEquals(VISIBLE, MainActivity.recorderErrorView.getVisibility());
        assertFalse(MainActivity.pendingStop);
        broken = false;
        touch(MotionEvent.ACTION_DOWN);
        // Cleared after the press, so a later successful read sees it and sets pendingRelease. The
        // release then shows networkBusyView and clears the flag.
        MainActivity.roomJoined = false;
        TestSupport.waitFor(() -> MainActivity.pendingRelease, 10);
        touch(MotionEvent.ACTION_UP);
        idle(300);
        assertEquals(VISIBLE, MainActivity.networkBusyView.getVisibility());
        assertFalse(MainActivity.pendingRelease);
    }

    /** Another talker's audio stops the recorder, plays, meters and names them; klok 1 s later; muted under an ad. */
    @Test public void hearingOthers() throws Exception {
        byte[] chunk = le(TONE);
        touch(MotionEvent.ACTION_DOWN);
        // Audio arriving while the mic is held stops the recorder, and the chunk is still played.
        peer.a("ptt-audio", PID, "Bob", chunk);
        TestSupport.waitFor(() -> played.size() == 1, 10);
        assertNull(MainActivity.audioRecorder);
        touch(MotionEvent.ACTION_UP);
        idle(300);
        peer.a("ptt-audio", PID, "Bob", chunk);
        TestSupport.waitFor(() -> played.size() == 2 && lvl() == R.drawable.lvl2 && a.talkerView.length() > 0, 10);
        assertArrayEquals(chunk, played.get(1));
        // The talker label is characters 2 to 6 of the sender id "peer0000id", that is "er000",
        // followed by the name.
        assertEquals("er000 Bob", a.talkerView.getText().toString());
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, a.audioPlayer.track.getPlayState());
        // Exactly 1 s after the last chunk, not at 999 ms, the klok clip plays, the name clears,
        // the meter resets and playback ends.
        idle(999);
        assertFalse(played(R.raw.klok));
        idle(1);
        assertTrue(played(R.raw.klok));
        assertEquals("", a.talkerView.getText().toString());
        assertEquals(R.drawable.lvl0, lvl());
        assertFalse(a.playbackActive);
        // While playback is muted the talker is still named, but nothing more is written to the
        // track, so played stays at 2.
        MainActivity.playbackMuted = true;
        peer.a("ptt-audio", PID, "Bob", chunk);
        TestSupport.waitFor(() -> a.talkerView.length() > 0, 10);
        assertEquals(2, played.size());
    }
}
