/*
 * Runs the app interactively rather than testing it. A reader thread queues lines from standard
 * input, or from the file named by the start.input property, and the test thread runs each as a
 * command (tap, type, hold, wait, allow, deny, back, launch, print) and then prints the visible
 * screen. Between commands run() keeps the paused main looper in step with wall-clock time. It
 * also builds a controller for every activity the app starts and destroys those that finish. The
 * microphone is fed a generated sine wave at the real sample rate and speaker output is counted in
 * bytes, so push-to-talk works without audio hardware.
 */
package nava.apps.talkrooms;

import static java.lang.System.out;
import static nava.apps.talkrooms.Main.MainActivity.sampleRate;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.provider.*;
import android.view.*;
import android.widget.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

/** The start, not a test: the app run as on a phone, in real time, by typed lines (README). */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Controllers in start order; the last one is the current activity, and run() removes and
     * destroys finishing ones.
     */
    List<ActivityController<?>> open = new ArrayList<>();
    Queue<String> lines = new ConcurrentLinkedQueue<>();
    Application app = RuntimeEnvironment.getApplication();
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    /**
     * clock is the wall time up to which the looper has been advanced; played sums the bytes
     * written to any AudioTrack.
     */
    long clock = System.currentTimeMillis(), played;

    @Test
    public void run() throws Exception {
        // The server address is set as a system property only when the environment gives none.
        if (System.getenv("ROOM_SERVER") == null) System.getProperties().putIfAbsent("ROOM_SERVER", "http://127.0.0.1:1020");
        // ANDROID_ID is taken from the start time, so each run presents a new device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(clock));
        shadowOf(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo()).setConnectionStatus(true);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long n;
            public int readInShortArray(short[] b, int off, int len, boolean blocking) { // ~440 Hz, real time
                for (int i = 0; i < len; i++) b[off + i] = (short) (8000 * Math.sin(n++ / 4.0));
                // Sleeps as long as len samples last at sampleRate, for example 1024 samples at
                // 11025 Hz park about 93 ms, so recording runs in real time.
                java.util.concurrent.locks.LockSupport.parkNanos(len * 1000000000L / sampleRate);
                return len;
            }
        });
        ShadowAudioTrack.addAudioDataListener((t, d, f) -> played += d.length);
        var f = System.getProperty("start.input");
        Scanner in = new Scanner(f == null ? System.in : new java.io.FileInputStream(f));
        // When input ends, "quit" is queued so the command loop stops.
        new Thread(() -> { while (in.hasNextLine()) lines.add(in.nextLine()); lines.add("quit"); }).start();
        app.startActivity(launcher);
        run(0);
        for (String l; ; print()) {
            while ((l = lines.poll()) == null) run(0);
            out.println("> " + l);
            // The appended space makes split always return two parts, so a bare word such as
            // "back" gets an empty argument.
            String[] w = (l.trim() + " ").split(" ", 2);
            if (w[0].equals("quit")) break;
            try {
                act(w[0], w[1].trim());
            } catch (Exception e) {
                out.println("! " + e);
            }
        }
    }

    void act(String w, String a) throws Exception {
        // id is the argument's first word and rest the remainder; type and hold use both, while
        // tap matches the whole argument.
        String id = a.split(" ")[0], rest = a.substring(id.length()).trim();
        if (w.equals("tap")) {
            View v = find(a);
            // A ListView row is clicked through its list so the item listener fires.
            if (v.getParent() instanceof ListView l) l.performItemClick(v, l.getPositionForView(v), l.getItemIdAtPosition(l.getPositionForView(v)));
            else v.performClick();
        } else if (w.equals("launch")) app.startActivity(launcher);
        else if (w.equals("type")) ((TextView) find(id)).setText(rest);
        else if (w.equals("wait")) run(Long.parseLong(a) * 1000);
        else if (w.equals("hold")) {
            View v = find(id);
            // Down, then the given seconds of real-time running, then up, which acts as a press
            // held that long.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            run(Long.parseLong(rest) * 1000);
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        } else if (w.matches("allow|deny")) {
            var p = Objects.requireNonNull(shadowOf(current()).getLastRequestedPermission(), "no request");
            int[] r = new int[p.requestedPermissions.length];
            // deny leaves -1 in every slot, which is PERMISSION_DENIED; allow keeps the 0s
            // (PERMISSION_GRANTED) of the new array and grants in the shadow too.
            if (w.equals("allow")) shadowOf(app).grantPermissions(p.requestedPermissions); else Arrays.fill(r, -1);
            current().onRequestPermissionsResult(p.requestCode, p.requestedPermissions, r);
        } else if (w.equals("back")) {
            var ws = WindowManagerGlobal.getInstance().getWindowViews();
            // Sent to the topmost window, so an open dialog gets back before the activity does.
            for (int k : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) ws.get(ws.size() - 1).dispatchKeyEvent(new KeyEvent(k, KeyEvent.KEYCODE_BACK));
        } else if (!w.equals("print")) throw new NoSuchElementException(w);
        // Half a second after every command, print included, lets its effects settle before the
        // screen is printed.
        run(500);
    }

    Activity current() {
        return open.get(open.size() - 1).get();
    }

    void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(20);
            // Advances the looper by exactly the wall time since the last pass and moves clock
            // forward, so posted delays fire as they would on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(-clock + (clock = System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            // Each intent the app started becomes an activity that is set up and given focus;
            // intents with no component are dropped.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) if (i.getComponent() != null) open.add(Robolectric.buildActivity(
                    Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().windowFocusChanged(true));
            // Walks a copy because open changes inside the loop.
            for (var c : List.copyOf(open)) if (c.get().isFinishing() && open.remove(c)) c.pause().stop().destroy();
        } while (clock < end);
    }

    List<View> views() {
        List<View> all = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        // Children are inserted right after their parent, so the list grows into depth-first order
        // while it is walked.
        for (int i = 0; i < all.size(); i++)
            for (int k = 0; all.get(i) instanceof ViewGroup g && k < g.getChildCount(); k++) all.add(i + 1 + k, g.getChildAt(k));
        all.removeIf(v -> !v.isShown());
        return all;
    }

    String name(View v) {
        // Only ids whose top byte is 0x7f, the app's own resources, are looked up by name; NO_ID
        // (-1) shifts to 0xff and gives an empty string.
        return v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
    }

    String text(View v) {
        return v instanceof TextView t ? t.getText().toString().trim().replace("\n", " / ") : "";
    }

    View find(String s) {
        // The first view in depth-first order wins, matched by exact id name or by shown text
        // ignoring case.
        for (View v : views()) if (s.equals(name(v)) || s.equalsIgnoreCase(text(v))) return v;
        throw new NoSuchElementException(s);
    }

    void print() {
        out.println("activity: " + (open.isEmpty() ? "none" : current().getLocalClassName()));
        for (View v : views()) {
            // Only the last 99 characters of a long text are printed.
            String t = text(v), n = name(v) + (t.isEmpty() ? "" : " \"" + t.substring(Math.max(0, t.length() - 99)) + "\"");
            // A window root prints as "window" when its type is 1, TYPE_BASE_APPLICATION, and as
            // "dialog" otherwise.
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams lp) out.println(lp.type == 1 ? " window" : " dialog");
            else if (!n.isEmpty()) out.println("   " + n);
        }
        out.println(" toast: " + ShadowToast.getTextOfLatestToast() + "; speaker bytes: " + played);
    }
}
