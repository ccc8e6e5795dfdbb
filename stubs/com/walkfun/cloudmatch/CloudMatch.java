// Stand-in for the CloudMatch remote-config SDK (not served here): no config server is called, so each
// key answers the caller's default unless a value was put for it.
package com.walkfun.cloudmatch;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class CloudMatch {
    private static final CloudMatch INSTANCE = new CloudMatch();
    private final Map<String, String> values = new HashMap<>();

    public static CloudMatch get() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, String alias) {
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getCloudConfig(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }
}
