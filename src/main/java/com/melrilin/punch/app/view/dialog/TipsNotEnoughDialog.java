package com.melrilin.punch.app.view.dialog;

import android.content.Context;

/**
 * The chosen amount is more than the coin balance is worth.
 */
public class TipsNotEnoughDialog extends MessageDialog {
    public TipsNotEnoughDialog(Context context) {
        super(context, "余额不足", "金币余额不足，多做任务赚金币吧");
    }
}
