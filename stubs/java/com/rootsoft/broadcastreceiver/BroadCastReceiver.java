// Stand-in for the rootsoft BroadCastReceiver library (com.rootsoft.broadcastreceiver): a runtime receiver raising <event>_onreceive(action, intent).
package com.rootsoft.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import anywheresoftware.b4a.BA;

public class BroadCastReceiver {
    /** The actions listened to; reached by reflection. */
    public IntentFilter filter;
    /** The platform receiver; reached by reflection. */
    public BroadcastReceiver receiver;
    /** Set by registerReceiver/unregisterReceiver, and by reflection when the app registers it itself. */
    public boolean isRegistered;
    private BA ba;

    public void Initialize(final BA ba, String eventName) {
        this.ba = ba;
        final String event = eventName.toLowerCase(BA.cul) + "_onreceive";
        filter = new IntentFilter();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ba.raiseEvent(BroadCastReceiver.this, event, intent.getAction(), intent);
            }
        };
    }

    public void addAction(String action) {
        filter.addAction(action);
    }

    public void SetPriority(int priority) {
        filter.setPriority(priority);
    }

    /** Registers for the added actions, from any app (senders must hold permission unless it is empty). */
    public void registerReceiver(String permission) {
        String p = permission == null || permission.length() == 0 ? null : permission;
        if (Build.VERSION.SDK_INT >= 33)
            ba.context.registerReceiver(receiver, filter, p, null, Context.RECEIVER_EXPORTED);
        else
            ba.context.registerReceiver(receiver, filter, p, null);
        isRegistered = true;
    }

    public void unregisterReceiver() {
        if (isRegistered)
            ba.context.unregisterReceiver(receiver);
        isRegistered = false;
    }
}
