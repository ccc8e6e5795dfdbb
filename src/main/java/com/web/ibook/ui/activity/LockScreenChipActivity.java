package com.web.ibook.ui.activity;

import android.app.Activity;

/**
 * A screen App names when it decides which screens count as special; nothing opens it here.
 */
public class LockScreenChipActivity extends Activity {
}
