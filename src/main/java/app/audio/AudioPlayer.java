/*
 * Builds one streaming AudioTrack for 16-bit mono output at the given sample rate. It leaves track
 * null whenever construction throws or the new track never reaches STATE_INITIALIZED, so callers
 * must check for null before writing.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the room's voice: track is a streaming AudioTrack for 16-bit mono PCM at the room's sample
 * rate, which onPttAudio writes the received chunks to and starts. It stays null if the device
 * refuses the format.
 */
public class AudioPlayer {
    public AudioTrack track;

    public AudioPlayer(int sampleRate) {
        int minSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        try {
            // The buffer is at least 4096 bytes, which also covers getMinBufferSize returning a
            // negative error code for an unsupported rate.
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096), AudioTrack.MODE_STREAM);
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                track.release();
                track = null;
            }
        } catch (Exception e) {
            track = null;
        }
    }
}
