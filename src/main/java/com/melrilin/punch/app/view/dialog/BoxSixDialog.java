package com.melrilin.punch.app.view.dialog;

import android.app.Activity;

/**
 * The seventh sign-in day's box: its coins, with a native ad below.
 */
public class BoxSixDialog extends AwardCoinDarkDialog {
    public final Activity owner;

    public BoxSixDialog(Activity activity) {
        super(activity);
        owner = activity;
        setTitle("连续签到7天宝箱");
    }

    public void setCoin(Integer coin) {
        setCoinText("+%d金币", coin);
    }

    /** Shows over its activity, which also shows the ad. */
    @Override
    public void show() {
        if (activity == null) {
            showOn(owner);
        } else {
            super.show();
        }
    }
}
