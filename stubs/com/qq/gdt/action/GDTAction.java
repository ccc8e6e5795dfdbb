// Stand-in for Tencent's DMP action SDK (not served here): it reports nothing.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String secretKey, String appKey) {
    }
}
