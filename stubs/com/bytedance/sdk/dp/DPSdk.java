// Stand-in for the ByteDance content SDK (not served here): init reports success at once.
package com.bytedance.sdk.dp;

import android.content.Context;

public class DPSdk {
    public static void init(Context context, DPSdkConfig config) {
        if (config.initListener != null) {
            config.initListener.onInitComplete(true);
        }
    }
}
