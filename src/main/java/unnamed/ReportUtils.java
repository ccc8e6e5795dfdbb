package unnamed;

import android.content.Context;

/**
 * Attribution reports of the signed-in user; they go to the log through Analytics.
 */
public class ReportUtils {
    public static void bindUser(Context context, String userId) {
        Analytics.getInstance().logEventWithValue("report_bind_user", userId);
    }

    public static void reportLogin(Context context) {
        Analytics.getInstance().logEvent("report_login");
    }
}
