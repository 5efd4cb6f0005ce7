// Stand-in for the B4A TTS library (anywheresoftware.b4a.obejcts, the library's own spelling): text to speech, raises <event>_ready.
package anywheresoftware.b4a.obejcts;

import android.speech.tts.TextToSpeech;
import anywheresoftware.b4a.BA;
import java.util.Locale;

public class TTS {
    private TextToSpeech tts;
    private int utterance;

    /** The engine starts in the background and then raises <event>_ready(success As Boolean). */
    public void Initialize(final BA ba, String eventName) {
        final String event = eventName.toLowerCase(BA.cul) + "_ready";
        tts = new TextToSpeech(ba.context, new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                ba.raiseEventFromUI(TTS.this, event, status == TextToSpeech.SUCCESS);
            }
        });
    }

    public boolean IsInitialized() {
        return tts != null;
    }

    /** Returns false when the language is not available. */
    public boolean SetLanguage(String language, String country) {
        return tts.setLanguage(new Locale(language, country)) >= TextToSpeech.LANG_AVAILABLE;
    }

    public void Speak(String text, boolean clearQueue) {
        tts.speak(text, clearQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "b4a" + (++utterance));
    }
}
