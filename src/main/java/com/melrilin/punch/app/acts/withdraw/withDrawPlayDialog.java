package com.melrilin.punch.app.acts.withdraw;

import android.content.Context;

import com.melrilin.punch.app.view.dialog.MessageDialog;

/**
 * The wheel stopped on the reading cell.
 */
public class withDrawPlayDialog extends MessageDialog {
    public withDrawPlayDialog(Context context) {
        super(context, "阅读赚零花钱", "每天阅读小说即可领取金币，金币可提现到微信");
    }
}
