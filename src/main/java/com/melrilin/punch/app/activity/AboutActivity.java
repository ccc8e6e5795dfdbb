/*
 * Shows a text page titled with the about string, its body the about_text string with the app name
 * passed in as the format argument; start opens it from any context.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.novel.pig.free.bang.R;

/**
 * 关于我们: the app's name and what it is for.
 */
public class AboutActivity extends TextPageActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.setting_about, getString(R.string.about_text, getString(R.string.app_name)));
    }
}
