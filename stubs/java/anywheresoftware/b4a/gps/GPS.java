// Stand-in for the B4A GPS library (anywheresoftware.b4a.gps): the GPS provider raising <event>_locationchanged and <event>_nmea.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import anywheresoftware.b4a.BA;

public class GPS {
    private String eventName;
    private LocationManager manager;
    private LocationListener listener;
    private Object nmeaListener;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        manager = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean IsInitialized() {
        return manager != null;
    }

    public boolean getGPSEnabled() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Opens the system's location settings. */
    public Intent getLocationSettingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /** Listens to the GPS provider on the main thread; minTime in ms, minDistance in metres. */
    @SuppressWarnings({ "MissingPermission", "deprecation" })
    public void Start(final BA ba, long minTime, float minDistance) {
        Stop();
        listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                LocationWrapper w = new LocationWrapper();
                w.setObject(location);
                ba.raiseEvent(GPS.this, eventName + "_locationchanged", w);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            // This stub raises nothing when the GPS provider is switched on or off. The B4A GPS
            // library raises `<event>_userenabled` with True or False in these two callbacks.
            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener, Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= 24) {
            OnNmeaMessageListener l = new OnNmeaMessageListener() {
                public void onNmeaMessage(String message, long timestamp) {
                    ba.raiseEvent(GPS.this, eventName + "_nmea", timestamp, message);
                }
            };
            manager.addNmeaListener(l, BA.handler);
            nmeaListener = l;
        } else {
            GpsStatus.NmeaListener l = new GpsStatus.NmeaListener() {
                public void onNmeaReceived(long timestamp, String nmea) {
                    ba.raiseEvent(GPS.this, eventName + "_nmea", timestamp, nmea);
                }
            };
            manager.addNmeaListener(l);
            nmeaListener = l;
        }
    }

    @SuppressWarnings("deprecation")
    public void Stop() {
        if (listener != null)
            manager.removeUpdates(listener);
        listener = null;
        if (nmeaListener != null && Build.VERSION.SDK_INT >= 24)
            manager.removeNmeaListener((OnNmeaMessageListener) nmeaListener);
        else if (nmeaListener != null)
            manager.removeNmeaListener((GpsStatus.NmeaListener) nmeaListener);
        nmeaListener = null;
    }
}
