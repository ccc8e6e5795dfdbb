/*
 * Passes through itself on the way to a target activity. startWithSplash copies the caller's
 * intent, points the copy here and stores the target's class name in an extra. onCreate copies the
 * intent back, drops that extra, opens the target and finishes; with no target it just finishes.
 * start simply calls startWithSplash.
 */
package com.web.ibook.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Passes through a splash before opening a target screen: the target and its extras ride in the
 * starting intent.
 */
public class SplashAdActivity extends Activity {
    public static final String EXTRA_TARGET = "splash_target";

    public static void start(Context context, Intent intent, Class<?> target) {
        startWithSplash(context, intent, target);
    }

    public static void startWithSplash(Context context, Intent intent, Class<?> target) {
        Intent splash = new Intent(intent);
        splash.setClass(context, SplashAdActivity.class);
        splash.putExtra(EXTRA_TARGET, target.getName());
        if (!(context instanceof Activity)) {
            splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openTarget();
    }

    public void openTarget() {
        String target = getIntent().getStringExtra(EXTRA_TARGET);
        if (target != null) {
            Intent intent = new Intent(getIntent());
            // Removing the marker keeps it out of the target's intent, while every other extra
            // passes through.
            intent.removeExtra(EXTRA_TARGET);
            intent.setClassName(this, target);
            startActivity(intent);
        }
        finish();
    }
}
