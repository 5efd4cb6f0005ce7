// Stand-in for the B4A Audio library (anywheresoftware.b4a.audio): plays a sine tone of a set length and frequency.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/** The tone is generated as 16-bit PCM and played on the music stream with AudioTrack. */
public class Beeper {
    private static final int RATE = 22050;
    private short[] samples;
    private AudioTrack track;

    public void Initialize(int durationMs, int frequency) {
        samples = new short[Math.max(1, RATE * durationMs / 1000)];
        for (int i = 0; i < samples.length; i++)
            samples[i] = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * Short.MAX_VALUE * 0.8);
    }

    @SuppressWarnings("deprecation")
    public void Beep() {
        if (track != null)
            track.release();
        track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, samples.length * 2, AudioTrack.MODE_STATIC);
        track.write(samples, 0, samples.length);
        track.play();
    }
}
