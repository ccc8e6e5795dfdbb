// Stand-in for the PriraTo scene SDK (not served here): init only records the user.
package com.lanterel.prirato;

import android.content.Context;

public class PriraTo {
    public static String userId;

    public static void init(Context context, String appId, String userId) {
        PriraTo.userId = userId;
    }
}
