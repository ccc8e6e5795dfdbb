package com.melrilin.punch.app.view;

import android.Manifest;
import android.app.Activity;

import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;

import unnamed.AppConfigProvider;
import unnamed.PermissionUtils;

/**
 * Asks the user to let the app write sign-in reminders to the calendar (the new-user calendar
 * task's permission request).
 */
public class OpenCalDialog extends AwardCoinDarkDialog {
    public OpenCalDialog(Activity activity) {
        super(activity);
        setTitle("开启日历提醒");
        setCoinText("+%d金币", AppConfigProvider.getOpenCalendarCoin());
        setSubtitle("每天提醒你签到领金币");
        fill(doubleButton, "去开启");
        doubleButton.setOnClickListener(v -> {
            dismiss();
            PermissionUtils.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            }, 1024);
        });
    }
}
