/*
 * Runs one capture loop on its own thread, which reads only while recording is set and otherwise
 * idles in 10 ms sleeps. The loop ends when release() sets released, a read fails, or the room is
 * lost. stop() only pauses the reads, while release() ends the loop and briefly waits for the
 * thread, which alone stops and frees the AudioRecord.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import e.a.b.o;
import nava.apps.talkrooms.Main.MainActivity;

/**
 * Records 16-bit mono PCM from the microphone at MainActivity.sampleRate on its own thread and,
 * while recording holds, sends each chunk (up to 1024 samples, little-endian) to the room as
 * ptt-audio with the device id and user name, and sets MainActivity.audioLevel from its peak. A
 * recorder that can't start or read sets pendingStop, a lost room connection (roomJoined cleared)
 * sets pendingRelease, and either ends the thread, which owns the AudioRecord and frees it.
 */
public class AudioRecorder implements Runnable {
    public final MainActivity activity;
    public final o socket;
    public Thread thread;
    /**
     * Volatile because the UI side sets these flags while the capture thread reads them on every
     * pass.
     */
    public volatile boolean recording = false;
    private volatile boolean released = false;

    public AudioRecorder(MainActivity activity, o socket) {
        this.activity = activity;
        this.socket = socket;
    }

    @Override
    public void run() {
        int rate = MainActivity.sampleRate;
        int minSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            // A negative error code from getMinBufferSize, or a minimum below 4096, both end up as
            // a 4096-byte buffer.
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096));
            // Throws IllegalStateException when the AudioRecord did not initialize.
            record.startRecording();
        } catch (Exception e) {
            // The constructor can succeed while startRecording throws, so a record that was built
            // is freed before giving up.
            if (record != null) {
                record.release();
            }
            MainActivity.pendingStop = true;
            return;
        }
        short[] samples = new short[1024];
        while (!released) {
            // With recording false no read happens and count is 0, so a paused recorder costs one
            // 10 ms sleep per pass.
            int count = recording ? record.read(samples, 0, samples.length) : 0;
            if (count < 0) {
                MainActivity.pendingStop = true;
                break;
            } else if (count == 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            } else if (!MainActivity.roomJoined) {
                MainActivity.pendingRelease = true;
                break;
            } else {
                byte[] bytes = new byte[count * 2];
                int max = 0;
                for (int i = 0; i < count; i++) {
                    // Low byte first: the sample 8000 (0x1F40) becomes 0x40 then 0x1F, so 256
                    // samples make a 512-byte chunk.
                    bytes[i * 2] = (byte) samples[i];
                    bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
                    // The peak as onPttAudio reads the bytes; the level is value/2700, capped at 10.
                    max = Math.max(max, (bytes[i * 2 + 1] << 8) + bytes[i * 2]);
                }
                socket.a("ptt-audio", MainActivity.deviceId, MainActivity.userName, bytes);
                // Integer division: a peak of 8000 gives 8000 / 2700 = 2, and any peak of 27000 or
                // more reaches 10.
                MainActivity.audioLevel = Math.min(max / 2700, 10);
            }
        }
        recording = false;
        record.stop();
        record.release();
    }

    public void stop() {
        recording = false;
    }

    /** Ends the thread, which stops and frees the AudioRecord; waits for it up to half a second. */
    public void release() {
        recording = false;
        released = true;
        Thread t = thread;
        // The thread never joins itself. The 500 ms bound lets release return while a read is
        // still blocking; the loop then ends at its next check of released.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(500);
            } catch (InterruptedException e) {
            }
        }
    }
}
