/*
 * A MessageDialog with fixed rule text: rounds of draws opening at 9:00, 12:00 and 19:00, coins
 * credited at once, and cash withdrawn to WeChat.
 */
package com.melrilin.punch.app.acts.withdraw;

import android.content.Context;

import com.melrilin.punch.app.view.dialog.MessageDialog;

/**
 * The rules of the small-withdraw wheel.
 */
public class withDrawRuleDialog extends MessageDialog {
    public withDrawRuleDialog(Context context) {
        super(context, "活动规则", "1. 每轮有若干次抽奖机会，每天9:00、12:00、19:00开启新一轮；\n"
                + "2. 抽中金币立即到账；\n3. 抽中现金可到提现页提现到微信。");
    }
}
