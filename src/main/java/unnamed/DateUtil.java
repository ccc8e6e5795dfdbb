package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text in the formats the app stores and compares. The campaigns' dates are DATE_TIME_FORMAT.
 * TIME_FORMAT gives "HH.mm", which callers read as a number of hours (18.30 is half past six in the
 * evening).
 */
public class DateUtil {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_FORMAT = "HH.mm";
    public static final DateFormat DAY_FORMAT = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

    /** null when the text is no such date. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(date);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String format(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    public static String formatNow(String pattern) {
        return format(currentTimeMillis(), pattern);
    }

    public static String formatNow(DateFormat format) {
        synchronized (format) {
            return format.format(new Date(currentTimeMillis()));
        }
    }

    public static String getNowTime() {
        return formatNow(DATE_TIME_FORMAT);
    }

    /**
     * Milliseconds of the text in the pattern, or 0 when it does not parse.
     */
    public static long parseDateTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Milliseconds from the second time to the first, both "yyyy-MM-dd HH:mm:ss"; unit 1 keeps
     * milliseconds, 1000 gives seconds.
     */
    public static long getTimeDiff(String time, String since, int unit) {
        return (parseDateTime(time, DATE_TIME_FORMAT) - parseDateTime(since, DATE_TIME_FORMAT)) / unit;
    }

    public static Date toDate(long timeMs) {
        return new Date(timeMs);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * The local day number (days since 1970-01-01) of a time.
     */
    public static long dayOfMillis(long timeMs) {
        return (timeMs + TimeZone.getDefault().getOffset(timeMs)) / (24 * 60 * 60 * 1000L);
    }

    public static long dayOfDate(Date date) {
        return dayOfMillis(date.getTime());
    }
}
