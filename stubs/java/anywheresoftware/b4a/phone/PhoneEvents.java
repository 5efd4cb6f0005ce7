// Stand-in for the B4A Phone library (anywheresoftware.b4a.phone): a broadcast receiver raising <event>_smssentstatus etc.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

/**
 * Events: SmsSentStatus(success, errorMessage, phoneNumber, intent), SmsDelivered(phoneNumber, intent)
 * and, after InitializeWithPhoneState, PhoneStateChanged(state, incomingNumber, intent).
 */
public class PhoneEvents {
    private BroadcastReceiver receiver;

    public void Initialize(BA ba, String eventName) {
        register(ba, eventName, false);
    }

    public void InitializeWithPhoneState(BA ba, String eventName, Phone.PhoneId phoneId) {
        register(ba, eventName, true);
    }

    public void StopListening() {
        if (receiver != null)
            BA.applicationContext.unregisterReceiver(receiver);
        receiver = null;
    }

    private void register(final BA ba, String eventName, boolean phoneState) {
        StopListening();
        final String prefix = eventName.toLowerCase(BA.cul) + "_";
        final Object sender = this;
        // Only the two SMS report actions, plus phone state when asked, are registered here. This
        // differs from the B4A PhoneEvents, whose Initialize also listens for system broadcasts
        // such as battery, connectivity and screen on/off and raises events like BatteryChanged
        // and ConnectivityChanged.
        IntentFilter filter = new IntentFilter();
        filter.addAction("b4a.smssent");
        filter.addAction("b4a.smsdelivered");
        if (phoneState)
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        receiver = new BroadcastReceiver() {
            @SuppressWarnings("deprecation")
            public void onReceive(Context context, Intent intent) {
                IntentWrapper iw = AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent);
                String action = intent.getAction();
                String phone = intent.getStringExtra("phone");
                if ("b4a.smssent".equals(action)) {
                    int code = getResultCode();
                    ba.raiseEvent(sender, prefix + "smssentstatus", code == Activity.RESULT_OK, sentError(code),
                            phone == null ? "" : phone, iw);
                } else if ("b4a.smsdelivered".equals(action)) {
                    ba.raiseEvent(sender, prefix + "smsdelivered", phone == null ? "" : phone, iw);
                } else {
                    String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    ba.raiseEvent(sender, prefix + "phonestatechanged", intent.getStringExtra(TelephonyManager.EXTRA_STATE),
                            number == null ? "" : number, iw);
                }
            }
        };
        ReceiverHelper.registerNotExported(receiver, filter);
    }

    private static String sentError(int code) {
        switch (code) {
            case Activity.RESULT_OK: return "";
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE: return "GENERIC_FAILURE";
            case SmsManager.RESULT_ERROR_NO_SERVICE: return "NO_SERVICE";
            case SmsManager.RESULT_ERROR_NULL_PDU: return "NULL_PDU";
            case SmsManager.RESULT_ERROR_RADIO_OFF: return "RADIO_OFF";
            default: return "ERROR " + code;
        }
    }
}
