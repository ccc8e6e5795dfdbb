// Stand-in for the PriraTo scene SDK, com.prirato.sdk line (not served here): init records the user,
// and the app's event callback is kept; nothing fires on its own.
package com.prirato.sdk;

import android.content.Context;

import com.prirato.sdk.core.EventCallback;

public class PriraTo {
    public static String userId;
    public static String deviceId;
    public static EventCallback eventCallback;

    public static void init(Context context, String appId, String userId, String deviceId) {
        PriraTo.userId = userId;
        PriraTo.deviceId = deviceId;
    }

    public static void registerEventCallback(EventCallback callback) {
        eventCallback = callback;
    }
}
