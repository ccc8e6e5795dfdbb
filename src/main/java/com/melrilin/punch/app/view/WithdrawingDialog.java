/*
 * Configures a MessageDialog whose main button passes the click to the listener from
 * setOnConfirmListener and leaves dismissal to it; the second button only dismisses.
 */
package com.melrilin.punch.app.view;

import android.content.Context;

import com.melrilin.punch.app.view.dialog.MessageDialog;

/**
 * Confirms the daily 5 yuan withdrawal, which runs after a reward video.
 */
public class WithdrawingDialog extends MessageDialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    public OnConfirmListener listener;

    public WithdrawingDialog(Context context) {
        super(context, "提现5元", "观看一段视频即可提现5元到微信");
        ok("看视频提现", v -> listener.onConfirm());
        other("取消", null);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
