// Stand-in for the PriraTo SDK's activity base (not served here): a plain activity.
package com.prirato.sdk.core.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
