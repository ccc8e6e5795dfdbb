package unnamed;

import java.util.Date;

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
        return Clock.startOfDay(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L));
    }
}
