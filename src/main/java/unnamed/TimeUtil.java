package unnamed;

import java.util.Calendar;

/**
 * Time as the app's server keeps it: the device clock corrected by the offset the server's last
 * answer showed (ApiFactory sets it).
 */
public class TimeUtil {
    public static long offset;

    public static long getServerTime() {
        return System.currentTimeMillis() + offset;
    }

    /** The end of today (next midnight). */
    public static long getTodayEndMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
