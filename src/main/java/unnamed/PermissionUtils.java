/*
 * Checks and requests the calendar permissions that the reminder code needs to write events.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions of the reminders: the calendar the reminders are written to.
 */
public class PermissionUtils {
    public static boolean hasPermissions(Context context) {
        // Returns true only when both WRITE_CALENDAR and READ_CALENDAR are granted. If either is
        // missing, the result is false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Passes the caller's permission list and request code straight through. The result arrives in
     * the activity's permission callback.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
