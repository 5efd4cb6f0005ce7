// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): the DateTime keyword (ticks are epoch milliseconds).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
    public static final long TicksPerSecond = 1000L;
    public static final long TicksPerMinute = 60 * TicksPerSecond;
    public static final long TicksPerHour = 60 * TicksPerMinute;
    public static final long TicksPerDay = 24 * TicksPerHour;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", BA.cul);
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", BA.cul);

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static synchronized String getDateFormat() {
        return dateFormat.toPattern();
    }

    public static synchronized void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern, BA.cul);
    }

    public static synchronized String getTimeFormat() {
        return timeFormat.toPattern();
    }

    public static synchronized void setTimeFormat(String pattern) {
        timeFormat = new SimpleDateFormat(pattern, BA.cul);
    }

    public static synchronized String Date(long ticks) {
        return dateFormat.format(new Date(ticks));
    }

    public static synchronized String Time(long ticks) {
        return timeFormat.format(new Date(ticks));
    }

    /** Parses a date written with DateFormat and a time written with TimeFormat. */
    public static synchronized long DateTimeParse(String date, String time) throws ParseException {
        SimpleDateFormat both = new SimpleDateFormat(dateFormat.toPattern() + " " + timeFormat.toPattern(), BA.cul);
        both.setLenient(false);
        return both.parse(date + " " + time).getTime();
    }

    /** Adds years, months and days in local time (the time of day is kept across DST changes). */
    public static long Add(long ticks, int years, int months, int days) {
        Calendar c = calendar(ticks);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    public static int GetYear(long ticks) {
        return calendar(ticks).get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int GetMonth(long ticks) {
        return calendar(ticks).get(Calendar.MONTH) + 1;
    }

    public static int GetDayOfMonth(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_MONTH);
    }

    /** 1 (Sunday) to 7 (Saturday). */
    public static int GetDayOfWeek(long ticks) {
        return calendar(ticks).get(Calendar.DAY_OF_WEEK);
    }

    public static int GetHour(long ticks) {
        return calendar(ticks).get(Calendar.HOUR_OF_DAY);
    }

    public static int GetMinute(long ticks) {
        return calendar(ticks).get(Calendar.MINUTE);
    }

    private static Calendar calendar(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c;
    }
}
