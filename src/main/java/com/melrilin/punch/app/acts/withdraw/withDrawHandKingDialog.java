package com.melrilin.punch.app.acts.withdraw;

import android.content.Context;

import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.view.dialog.MessageDialog;

/**
 * The wheel stopped on the 0.3 yuan cash cell: the withdraw page opens with the 0.3 option.
 */
public class withDrawHandKingDialog extends MessageDialog {
    public withDrawHandKingDialog(Context context) {
        super(context, "手气王", "恭喜抽中0.3元现金，立即提现到微信");
        ok("立即提现", v -> {
            dismiss();
            WithdrawActivity.launch(context, "lottery_cash", true);
        });
    }
}
