package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * The app's event reporting. Events go to the log under the tag "Analytics" as
 * "event [value] {params}".
 */
public class Analytics {
    public static final String TAG = "Analytics";
    public static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static Analytics get() {
        return INSTANCE;
    }

    public void init() {
        Log.i(TAG, "init");
    }

    public void logEvent(String event) {
        Log.i(TAG, event);
    }

    public void logEventWithValue(String event, String value) {
        Log.i(TAG, event + " " + value);
    }

    public void logEventWithParam(String event, String key, String value) {
        Log.i(TAG, event + " {" + key + "=" + value + "}");
    }

    public void logEventWithParams(String event, Map<String, ?> params) {
        Log.i(TAG, event + " " + params);
    }

    public void logEventValue(String event, String value) {
        logEventWithValue(event, value);
    }

    public void logEventParams(String event, Map<String, ?> params) {
        logEventWithParams(event, params);
    }

    public void logEventWithMap(String event, Map<String, ?> params) {
        logEventWithParams(event, params);
    }

    public void trackEvent(String event) {
        logEvent(event);
    }

    public void trackEvent(String event, Map<String, ?> params) {
        logEventWithParams(event, params);
    }

    public void trackEvent(String event, String key, String value) {
        logEventWithParam(event, key, value);
    }

    public void track(String event, String value) {
        logEventWithValue(event, value);
    }

    public void trackEventWithValue(String event, String value) {
        logEventWithValue(event, value);
    }

    public void trackEventWithParams(String event, Map<String, ?> params) {
        logEventWithParams(event, params);
    }

    public void trackEventMap(String event, Map<String, ?> params) {
        logEventWithParams(event, params);
    }

    public void trackMapEvent(String event, Map<String, ?> params) {
        logEventWithParams(event, params);
    }

    public void trackEventJson(String event, String value, String json) {
        Log.i(TAG, event + " " + value + " " + json);
    }

    public void logEvent(String event, Map<String, ?> params) {
        logEventWithParams(event, params);
    }
}
