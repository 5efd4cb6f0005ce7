// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): the Receiver object of a receiver module.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;
import anywheresoftware.b4a.BA;

/**
 * Made on each broadcast. The starter service must run before any module event: when it has not been
 * created yet it is started here, and BA holds the receiver's events until its Service_Create has run.
 */
public class ReceiverHelper {
    public final BroadcastReceiver receiver;

    public ReceiverHelper(BroadcastReceiver receiver) {
        this.receiver = receiver;
        if (!ServiceHelper.StarterHelper.isStarterCreated())
            ServiceHelper.StarterHelper.ensureStarter(BA.applicationContext);
    }
}
