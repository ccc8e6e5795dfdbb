/*
 * Thin wrappers over android.util.Log. The one-argument methods log under TAG, and the
 * two-argument methods log under the caller's tag.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log: messages without a tag go under TAG.
 */
public class LogUtil {
    public static final String TAG = "Punch";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * This goes through log, so the message is written at debug level, not warn.
     */
    public static void w(String message) {
        log(message);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
