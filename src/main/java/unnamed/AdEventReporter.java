package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Reports what the ad tracker saw through {@link Analytics}.
 */
public class AdEventReporter {
    public static void report(Context context, String event, Map<String, String> values) {
        Analytics.getInstance().logEventWithParams(event, values);
    }
}
