package unnamed;

/**
 * When the app was first started on this device: saved on the first ask, then kept.
 */
public class FirstLaunchRecord {
    public static final String KEY = "sp_first_launch_millis";

    public static long getFirstLaunchTime() {
        long time = PrefsHelper.getLong(KEY, 0L);
        if (time == 0L) {
            time = System.currentTimeMillis();
            PrefsHelper.putLong(KEY, time);
        }
        return time;
    }

    public static long getInstallTime() {
        return getFirstLaunchTime();
    }
}
