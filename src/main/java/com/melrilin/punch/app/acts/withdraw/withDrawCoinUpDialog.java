package com.melrilin.punch.app.acts.withdraw;

import android.content.Context;

import com.melrilin.punch.app.view.dialog.MessageDialog;

/**
 * Shown before each spin; the wheel turns when it closes.
 */
public class withDrawCoinUpDialog extends MessageDialog {
    public withDrawCoinUpDialog(Context context) {
        super(context, "好运加持", "本次抽奖即将开始，祝你好运！");
        ok("开始抽奖", null);
    }
}
