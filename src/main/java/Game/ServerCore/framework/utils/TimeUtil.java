package Game.ServerCore.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date and time helpers, all in the JVM default time zone. Full dates are "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own "yyyy-MM-dd HH:mm:ss".
     */
    public static ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat(DATE_TIME));

    private TimeUtil() {
    }

    /**
     * A new "HH:mm:ss" formatter on each call.
     */
    public static SimpleDateFormat HH_MM_SS() {
        return new SimpleDateFormat("HH:mm:ss");
    }

    /**
     * A new "yyyy-MM-dd" formatter on each call; with " " and "HH:mm:ss" appended it parses with
     * parseDate.
     */
    public static SimpleDateFormat YYYYMMDD() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" string; a string that does not parse throws
     * IllegalArgumentException.
     */
    public static long parseDate(String value) {
        return getTimeInMillsForPattern(value, DATE_TIME);
    }

    /**
     * Same as parseDate.
     */
    public static long getTime(String value) {
        return parseDate(value);
    }

    /**
     * Epoch milliseconds of value read with pattern. A pattern without a year ("HH:mm:ss") gives
     * that time of day today.
     */
    public static long getTimeInMillsForPattern(String value, String pattern) {
        Date date;
        try {
            date = new SimpleDateFormat(pattern).parse(value.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time '" + value + "' for pattern " + pattern, e);
        }
        if (pattern.contains("y")) {
            return date.getTime();
        }
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(date);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, parsed.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    /**
     * The next hour:00:00 after now: today's if it is still ahead, otherwise tomorrow's.
     */
    public static long getTimeByHourInFuture(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return nextAfterNow(calendar);
    }

    /**
     * The next occurrence of an "HH:mm:ss" time of day after now.
     */
    public static long getTimeByHourInFuture(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimeInMillsForPattern(time, "HH:mm:ss"));
        return nextAfterNow(calendar);
    }

    private static long nextAfterNow(Calendar calendar) {
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    public static String getTimeStr(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Today as yyyyMMdd, for example 20240131.
     */
    public static int getToday() {
        return dayKey(Calendar.getInstance());
    }

    /**
     * The hour hourOffset hours from now as yyyyMMddHH, for example -1 at 2024-01-31 10:20 gives
     * 2024013109.
     */
    public static int getToDayH(int hourOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hourOffset);
        return dayKey(calendar) * 100 + calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The first day (Monday) of the current week as yyyyMMdd; it changes once a week, so it keys
     * weekly resets.
     */
    public static int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysSinceMonday);
        return dayKey(calendar);
    }

    /**
     * The default time zone's offset from UTC in whole hours, for example 8 for UTC+8.
     */
    public static int getIntTimeZone() {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    private static int dayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
