package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The campaigns' dates: "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** null when the text is no such date. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }
}
