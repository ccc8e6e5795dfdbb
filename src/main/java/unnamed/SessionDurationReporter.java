package unnamed;

/**
 * Reports how long the app stayed in the foreground, in seconds.
 */
public class SessionDurationReporter {
    public static void report(long durationMs) {
        Analytics.getInstance().logEventWithValue("session_duration", String.valueOf(durationMs / 1000));
    }
}
