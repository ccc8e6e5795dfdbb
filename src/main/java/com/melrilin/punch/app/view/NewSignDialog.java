package com.melrilin.punch.app.view;

import android.app.Activity;
import android.view.View;

import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;

/**
 * The sign-in result: the streak day, the coins and a button that offers doubling.
 */
public class NewSignDialog extends AwardCoinDarkDialog {
    public NewSignDialog(Activity activity) {
        super(activity);
        fill(doubleButton, "看视频翻倍");
    }

    public void setDay(int day) {
        setTitle("第" + day + "天签到成功");
    }

    public void setCoin(int coin) {
        setCoinText("+%d金币", coin);
    }

    public void setOnDoubleClickListener(View.OnClickListener listener) {
        doubleButton.setOnClickListener(listener);
    }
}
