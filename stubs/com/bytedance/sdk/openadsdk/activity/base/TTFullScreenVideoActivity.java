// Stand-in for Pangle's full-screen video screen (not served here); the app only names the class.
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTFullScreenVideoActivity extends Activity {
}
