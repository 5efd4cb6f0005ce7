// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): plays a sound file or asset with MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.util.Locale;

/** Initialize2 makes the player raise <event>_complete when a file ends. */
public class MediaPlayerWrapper {
    private MediaPlayer player;

    public void Initialize() {
        player = new MediaPlayer();
    }

    public void Initialize2(final BA ba, String eventName) {
        Initialize();
        final String event = eventName.toLowerCase(BA.cul) + "_complete";
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                ba.raiseEvent(MediaPlayerWrapper.this, event);
            }
        });
    }

    /** Loads a file (File.getDirAssets() for an asset, opened by its lower-case name) and prepares it. */
    public void Load(String dir, String fileName) throws IOException {
        player.reset();
        if (File.getDirAssets().equals(dir)) {
            try (AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName.toLowerCase(Locale.US))) {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
        } else {
            player.setDataSource(new java.io.File(dir, fileName).getPath());
        }
        player.prepare();
    }

    public void Play() {
        player.start();
    }

    public void Pause() {
        player.pause();
    }

    /** Stops playing and rewinds, so Play starts again from the beginning. */
    public void Stop() {
        if (player.isPlaying())
            player.pause();
        player.seekTo(0);
    }

    public void Release() {
        player.release();
    }

    public boolean IsPlaying() {
        return player.isPlaying();
    }

    public void setLooping(boolean value) {
        player.setLooping(value);
    }

    /** Left and right volume, 0 to 1. */
    public void SetVolume(float left, float right) {
        player.setVolume(left, right);
    }
}
