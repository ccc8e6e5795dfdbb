package unnamed;

import android.util.Log;

public class Logger3 {
    public static final String TAG = "Punch";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
