/*
 * Null-tolerant string checks: isEmpty and equalsText defer to Android's TextUtils, isBlank also
 * counts whitespace-only text as empty, isValid negates it, and matches needs the whole string to
 * match.
 */
package unnamed;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isValid(String value) {
        return !isBlank(value);
    }

    public static boolean equalsText(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * True when the pattern matches the whole value; a bad pattern matches nothing.
     */
    public static boolean matches(String value, String regex) {
        if (value == null || regex == null) {
            return false;
        }
        // An invalid pattern makes String.matches throw, and that is reported as no match.
        try {
            return value.matches(regex);
        } catch (Exception e) {
            return false;
        }
    }
}
