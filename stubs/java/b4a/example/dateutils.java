// Stand-in for the B4X DateUtils library module (b4a.example): date helpers on top of DateTime ticks (ms since 1970).
package b4a.example;

import anywheresoftware.b4a.BA;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A code module: its subs are static and take the caller's BA first. */
public class dateutils {

    /** Ticks of the given local date and time (month 1 to 12). */
    public static long _setdateandtime(BA ba, int year, int month, int dayOfMonth, int hours, int minutes, int seconds) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth, hours, minutes, seconds);
        return c.getTimeInMillis();
    }

    /** The weekday name of the ticks in the device language, e.g. "Monday". */
    public static String _getdayofweekname(BA ba, long ticks) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(ticks));
    }
}
