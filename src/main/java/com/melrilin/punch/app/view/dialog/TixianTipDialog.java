package com.melrilin.punch.app.view.dialog;

import android.content.Context;

import unnamed.TaskProgressManager;

/**
 * Asks the user to stay when leaving a coin page. With coins enough for the daily withdrawal
 * (1000) it offers the withdrawal, else more coins; quitting tells which of the two was shown.
 */
public class TixianTipDialog extends MessageDialog {
    public interface Callback {
        void onQuit(boolean fromTixian);

        void onWithdraw();

        void onContinue();
    }

    public Callback callback;

    public TixianTipDialog(Context context) {
        super(context, "确定要离开吗？", "");
        boolean canWithdraw = TaskProgressManager.getCoins() >= 1000;
        if (canWithdraw) {
            messageTv.setText("你的金币已可以提现，现在提现立即到账");
            ok("去提现", v -> callback.onWithdraw());
        } else {
            messageTv.setText("再赚一点金币就能提现了");
            ok("继续赚金币", v -> callback.onContinue());
        }
        other("残忍离开", v -> callback.onQuit(canWithdraw));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
