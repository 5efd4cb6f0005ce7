// Stand-in for the B4A Phone library (anywheresoftware.b4a.phone): device info, volumes, sensors, SMS and vibration.
package anywheresoftware.b4a.phone;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;

public class Phone {
    public static final int STREAM_MUSIC = AudioManager.STREAM_MUSIC;

    private static Context context() {
        return BA.applicationContext;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static AudioManager audio() {
        return (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** A value from Settings.Secure (or Settings.System when Secure has none). */
    public static String GetSettings(String name) {
        String v = Settings.Secure.getString(context().getContentResolver(), name);
        return v != null ? v : Settings.System.getString(context().getContentResolver(), name);
    }

    /** CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING, SUSPENDED or UNKNOWN. */
    public String GetDataState() {
        switch (telephony().getDataState()) {
            case TelephonyManager.DATA_CONNECTED: return "CONNECTED";
            case TelephonyManager.DATA_CONNECTING: return "CONNECTING";
            case TelephonyManager.DATA_DISCONNECTED: return "DISCONNECTED";
            case TelephonyManager.DATA_DISCONNECTING: return "DISCONNECTING";
            case TelephonyManager.DATA_SUSPENDED: return "SUSPENDED";
            default: return "UNKNOWN";
        }
    }

    /** The network type as the name of its TelephonyManager.NETWORK_TYPE_ constant without the prefix (LTE, NR, UMTS…). */
    @SuppressWarnings("deprecation")
    public String GetNetworkType() {
        int type = telephony().getNetworkType();
        try {
            for (Field f : TelephonyManager.class.getFields())
                if (f.getName().startsWith("NETWORK_TYPE_") && f.getType() == int.class && f.getInt(null) == type)
                    return f.getName().substring("NETWORK_TYPE_".length());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return "UNKNOWN";
    }

    public String GetNetworkOperatorName() {
        return telephony().getNetworkOperatorName();
    }

    public String GetSimOperator() {
        return telephony().getSimOperator();
    }

    public boolean IsNetworkRoaming() {
        return telephony().isNetworkRoaming();
    }

    public boolean IsAirplaneModeOn() {
        return Settings.Global.getInt(context().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static int GetVolume(int stream) {
        return audio().getStreamVolume(stream);
    }

    public static int GetMaxVolume(int stream) {
        return audio().getStreamMaxVolume(stream);
    }

    public static void SetVolume(int stream, int volume, boolean showUI) {
        audio().setStreamVolume(stream, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
    }

    @SuppressWarnings("deprecation")
    public static void SetMute(int stream, boolean mute) {
        if (Build.VERSION.SDK_INT >= 23)
            audio().adjustStreamVolume(stream, mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        else
            audio().setStreamMute(stream, mute);
    }

    /** AudioManager.RINGER_MODE_SILENT (0), VIBRATE (1) or NORMAL (2). */
    public static void SetRingerMode(int mode) {
        audio().setRingerMode(mode);
    }

    public static void SendBroadcastIntent(Intent intent) {
        context().sendBroadcast(intent);
    }

    public static class PhoneId {
        @SuppressWarnings({"deprecation", "MissingPermission"})
        public static String GetDeviceId() {
            return telephony().getDeviceId();
        }
    }

    /** One device sensor; StartListening raises <event>_sensorchanged(float[] values). */
    public static class PhoneSensors {
        public static final int TYPE_ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;
        private int type, delay;
        private SensorEventListener listener;

        public void Initialize(int sensorType) {
            Initialize2(sensorType, SensorManager.SENSOR_DELAY_NORMAL);
        }

        /** sensorDelay is a SensorManager.SENSOR_DELAY_ value (0 fastest … 3 normal). */
        public void Initialize2(int sensorType, int sensorDelay) {
            type = sensorType;
            delay = sensorDelay;
        }

        private static SensorManager manager() {
            return (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        }

        /** The sensor's maximum range. */
        public float getMaxValue() {
            return manager().getDefaultSensor(type).getMaximumRange();
        }

        /** Returns false when the device has no such sensor. */
        public boolean StartListening(final BA ba, String eventName) {
            final String event = eventName.toLowerCase(BA.cul) + "_sensorchanged";
            final Object sender = this;
            Sensor sensor = manager().getDefaultSensor(type);
            if (sensor == null)
                return false;
            StopListening(ba);
            listener = new SensorEventListener() {
                public void onSensorChanged(SensorEvent e) {
                    ba.raiseEvent(sender, event, (Object) e.values.clone());
                }

                public void onAccuracyChanged(Sensor s, int accuracy) {
                }
            };
            return manager().registerListener(listener, sensor, delay);
        }

        public void StopListening(BA ba) {
            if (listener != null)
                manager().unregisterListener(listener);
            listener = null;
        }
    }

    /**
     * Sends text messages. The sent and delivered reports are broadcast as b4a.smssent / b4a.smsdelivered
     * with the number in the "phone" extra; PhoneEvents turns them into events.
     */
    public static class PhoneSms {
        private static int requestCode;

        public static void Send(String phoneNumber, String text) {
            Send2(phoneNumber, text, true, true);
        }

        @SuppressWarnings("deprecation")
        public static void Send2(String phoneNumber, String text, boolean receiveSentNotification, boolean receiveDeliveredNotification) {
            SmsManager.getDefault().sendTextMessage(phoneNumber, null, text,
                    receiveSentNotification ? report("b4a.smssent", phoneNumber) : null,
                    receiveDeliveredNotification ? report("b4a.smsdelivered", phoneNumber) : null);
        }

        private static PendingIntent report(String action, String phoneNumber) {
            Intent i = new Intent(action).setPackage(context().getPackageName()).putExtra("phone", phoneNumber);
            return PendingIntent.getBroadcast(context(), ++requestCode, i,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    public static class PhoneVibrate {
        @SuppressWarnings("deprecation")
        public static void Vibrate(BA ba, long timeMs) {
            ((Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(timeMs);
        }
    }
}
