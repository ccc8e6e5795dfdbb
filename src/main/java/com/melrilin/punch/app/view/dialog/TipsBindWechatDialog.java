/*
 * Shows a MessageDialog whose bind button closes it and starts BindWechatManager.bind with the
 * source "withdraw". The result comes back only as a toast; cancel just closes.
 */
package com.melrilin.punch.app.view.dialog;

import com.melrilin.punch.app.activity.BaseAppCompatActivity;

import unnamed.BindWechatManager;
import unnamed.ToastUtils;

/**
 * Withdrawals go to WeChat: asks to bind it first, and binds on the tap.
 */
public class TipsBindWechatDialog extends MessageDialog {
    public TipsBindWechatDialog(BaseAppCompatActivity activity) {
        super(activity, "绑定微信", "提现将打款到微信零钱，请先绑定微信");
        ok("去绑定", v -> {
            // Dismissed before binding starts. The callbacks below only show a toast, either the
            // success text or the failure message given.
            dismiss();
            BindWechatManager.bind(activity, "withdraw", new BindWechatManager.Callback() {
                @Override
                public void onSuccess() {
                    ToastUtils.showShortToast("绑定成功");
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShortToast(msg);
                }
            });
        });
        other("取消", null);
    }
}
