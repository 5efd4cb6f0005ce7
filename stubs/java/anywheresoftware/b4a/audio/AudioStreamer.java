// Stand-in for the B4A Audio library (anywheresoftware.b4a.audio): records PCM from the microphone, raising <event>_recordbuffer(byte[]), and plays PCM written to it.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Recording runs on its own thread: every time recordBuffer is full a copy is raised as
 * {@code <eventName>_recordbuffer(byte[])} on the main thread; a failed read raises {@code <eventName>_error}.
 * Write hands the bytes to a player thread. The app reaches audioRecord and recordBuffer by reflection.
 */
public class AudioStreamer {
    public AudioRecord audioRecord;
    /** The size of one recorded chunk; the app may put an array of another size here. */
    public byte[] recordBuffer;
    private AudioTrack audioTrack;
    private ExecutorService player;
    private BA ba;
    private String eventName;
    private int source, sampleRate, channelIn, channelOut, encoding, stream;
    private volatile Thread recorder;

    public void Initialize2(BA ba, int audioSource, String eventName, int sampleRate, boolean mono, int bitsPerSample, int stream) {
        Close();
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.source = audioSource;
        this.sampleRate = sampleRate;
        this.channelIn = mono ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        this.channelOut = mono ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        this.encoding = bitsPerSample == 16 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        this.stream = stream;
        recordBuffer = new byte[createRecorder()];
    }

    private int createRecorder() {
        int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelIn, encoding), 1024);
        audioRecord = new AudioRecord(source, sampleRate, channelIn, encoding, size * 2);
        return size;
    }

    /** Does nothing while already recording; after Close the recorder is made again. */
    public void StartRecording() {
        if (recorder != null)
            return;
        if (audioRecord == null)
            createRecorder();
        final AudioRecord rec = audioRecord;
        rec.startRecording();
        recorder = new Thread(new Runnable() {
            public void run() {
                while (recorder == Thread.currentThread()) {
                    byte[] buf = recordBuffer;
                    // A buffer holds buf.length / 2 samples (16 bit mono): never hand them on faster than they play.
                    long due = System.nanoTime() / 1000000L + buf.length * 500L / sampleRate;
                    int n = 0;
                    while (n < buf.length) {
                        int r = rec.read(buf, n, buf.length - n);
                        if (recorder != Thread.currentThread())
                            return;
                        if (r <= 0) {
                            recorder = null;
                            ba.setLastException(new IOException("AudioRecord.read returned " + r));
                            ba.raiseEventFromDifferentThread(AudioStreamer.this, null, 0, eventName + "_error", false, new Object[0]);
                            return;
                        }
                        n += r;
                    }
                    ba.raiseEventFromDifferentThread(AudioStreamer.this, null, 0, eventName + "_recordbuffer", false,
                            new Object[] { buf.clone() });
                    long wait = due - System.nanoTime() / 1000000L;
                    if (wait > 0)
                        try {
                            Thread.sleep(wait);
                        } catch (InterruptedException e) {
                            return;
                        }
                }
            }
        }, "AudioStreamer");
        recorder.start();
    }

    public void StopRecording() {
        recorder = null;
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
            audioRecord.stop();
    }

    /** Plays on the stream given to Initialize2 (e.g. 3 = music). */
    public void StartPlaying() {
        if (audioTrack == null) {
            int size = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelOut, encoding), 1024);
            audioTrack = new AudioTrack(stream, sampleRate, channelOut, encoding, size * 2, AudioTrack.MODE_STREAM);
            player = Executors.newSingleThreadExecutor();
        }
        audioTrack.play();
    }

    /** Queues PCM for playing; ignored when not playing. */
    public void Write(final byte[] data) {
        final AudioTrack track = audioTrack;
        if (track == null)
            return;
        player.execute(new Runnable() {
            public void run() {
                track.write(data, 0, data.length);
            }
        });
    }

    public void StopPlaying() {
        if (audioTrack == null)
            return;
        player.shutdownNow();
        audioTrack.stop();
        audioTrack.release();
        audioTrack = null;
    }

    /** Stops and releases the recorder and the player. */
    public void Close() {
        StopRecording();
        StopPlaying();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}
