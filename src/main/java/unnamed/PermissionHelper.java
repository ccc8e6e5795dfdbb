package unnamed;

import android.app.Activity;

/**
 * The same permission request as {@link PermissionUtils}.
 */
public class PermissionHelper {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        PermissionUtils.requestPermissions(activity, permissions, requestCode);
    }
}
