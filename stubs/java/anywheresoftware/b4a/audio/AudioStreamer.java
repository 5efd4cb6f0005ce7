// Stand-in for the B4A Audio library (anywheresoftware.b4a.audio): the app only creates an AudioStreamer and uses none of its members.
package anywheresoftware.b4a.audio;

public class AudioStreamer {
}
