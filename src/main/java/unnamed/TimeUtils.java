package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * A news item's time: minutes or hours ago within a day, else the date.
     */
    public static String formatTime(long timeMs) {
        long ago = System.currentTimeMillis() - timeMs;
        if (ago >= 0 && ago < 60 * 60 * 1000L) {
            return Math.max(1, ago / 60000) + "分钟前";
        }
        if (ago >= 0 && ago < 24 * 60 * 60 * 1000L) {
            return ago / 3600000 + "小时前";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }
}
