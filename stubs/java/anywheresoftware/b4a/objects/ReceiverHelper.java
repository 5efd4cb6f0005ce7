// Stand-in for the B4A runtime (anywheresoftware.b4a.objects): the Receiver object of a receiver module.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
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

    /** Registers a runtime receiver of the system's or this app's own broadcasts (not exported, from Android 13). */
    public static void registerNotExported(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33)
            BA.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            BA.applicationContext.registerReceiver(receiver, filter);
    }
}
