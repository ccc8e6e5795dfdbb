package com.melrilin.punch.app.acts.withdraw;

import android.content.Context;

import com.melrilin.punch.app.view.dialog.MessageDialog;

/**
 * The wheel stopped on the mini-game cell.
 */
public class withDrawBookDialog extends MessageDialog {
    public withDrawBookDialog(Context context) {
        super(context, "赚钱小游戏", "刮刮卡、砸金蛋、猜成语，玩小游戏赚金币");
    }
}
