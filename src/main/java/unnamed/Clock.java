package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * The time the games and turntables count days by: the device clock.
 */
public class Clock {
    public static void init() {
        LogUtil.log("clock " + now());
    }

    /**
     * The hour of the day, 0 to 23: the small-withdraw rounds open at set hours of it.
     */
    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static Date now() {
        return new Date(System.currentTimeMillis());
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        return startOfDay(a) == startOfDay(b);
    }

    /**
     * Calendar days from {@code from} to {@code to}; 0 on the same day.
     */
    public static long diffDays(Date to, Date from) {
        return Math.round((startOfDay(to) - startOfDay(from)) / (24 * 60 * 60 * 1000.0));
    }

    public static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
