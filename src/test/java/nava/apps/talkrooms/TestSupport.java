/*
 * Readies Robolectric tests: device() sets a fixed ANDROID_ID, grants the phone-state and audio
 * permissions and clears MainActivity's statics, and waitFor() drives the main looper while
 * polling a condition. startServer() runs server.js under node, reads the port from its first
 * stdout line and puts the base URL in the ROOM_SERVER system property. The process is kept in the
 * static server field, so operator() and stopServer() need startServer() to have run first.
 */
package nava.apps.talkrooms;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import nava.apps.talkrooms.Main.MainActivity;

/** The device set up as a phone would be, the room-server stand-in, and waiting on the main looper. */
public final class TestSupport {
    /**
     * Shared by startServer, operator and stopServer; null when no server is running.
     */
    public static Process server;

    private TestSupport() {
    }

    /** An ANDROID_ID, both permissions granted, and MainActivity's statics as at a fresh start. */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6a7b8");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        // These are statics, so a new MainActivity does not reset them; clearing them here keeps
        // one test's room and recording state out of the next.
        MainActivity.roomReady = MainActivity.roomJoined = MainActivity.talkAllowed = false;
        MainActivity.playbackMuted = MainActivity.pendingStop = MainActivity.pendingRelease = false;
        MainActivity.recordingStarted = false;
        MainActivity.userName = MainActivity.selectedRoom = MainActivity.selectedCountry = "";
        MainActivity.audioRecorder = null;
        MainActivity.audioLevel = 0;
    }

    /** Runs the main looper until the condition holds, failing after the given seconds. */
    public static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        // The 1000L makes the product long, so a large count cannot overflow int; 5 seconds gives
        // a deadline 5000 ms ahead.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            // Running the posted main-looper tasks before each check lets callbacks that change
            // the condition take effect while this thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in " + seconds + " s");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the room-server stand-in on a free port and points the app at it. */
    public static void startServer() throws Exception {
        ProcessBuilder builder = new ProcessBuilder("node", "server.js");
        builder.directory(new File(System.getProperty("room.server.dir", "stubs/room-server")));
        builder.environment().put("PORT", "0");
        // Inherited stderr shows on the test console, so it can never fill a pipe and stall the
        // server.
        builder.redirectError(ProcessBuilder.Redirect.INHERIT);
        server = builder.start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        if (line == null || !line.startsWith("room server listening on ")) {
            fail("room server did not start: " + line);
        }
        System.setProperty("ROOM_SERVER", "http://127.0.0.1:" + line.substring("room server listening on ".length()).trim());
    }

    /** Sends an operator line (EVENT JSON-ARRAY) to every client of the server. */
    public static void operator(String line) throws Exception {
        OutputStream in = server.getOutputStream();
        in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        in.flush();
    }

    public static void stopServer() {
        if (server != null) {
            // Clearing the field makes a repeated call do nothing.
            server.destroy();
            server = null;
        }
    }
}
