// Stand-in for the PriraTo scene SDK (not served here): the events it reports to the app.
package com.prirato.sdk.core;

import java.util.Map;

public interface EventCallback {
    void onEvent(String event);

    void onEventJson(String eventJson, String extra);

    void onEvent(String event, String extra);

    void onEvent(String event, Map<String, Object> extra);
}
