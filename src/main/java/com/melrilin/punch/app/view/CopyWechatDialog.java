/*
 * Shows a dark dialog whose views ButterKnife binds after the layout is set. The confirm button
 * copies the account string resource to the clipboard as plain text, shows a short toast naming it
 * and closes; the cancel image only closes.
 */
package com.melrilin.punch.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.novel.pig.free.bang.R;

import unnamed.ToastUtils;

/**
 * After the daily withdrawal: copies the WeChat account the user adds to follow the payout.
 */
public class CopyWechatDialog extends Dialog {
    @BindView(R.id.bg)
    public ImageView bg;
    @BindView(R.id.sure)
    public View sure;
    @BindView(R.id.cancel)
    public ImageView cancel;

    public CopyWechatDialog(Activity activity) {
        super(activity, R.style.dialogBg_dark_075);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy_wechat_layout);
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // dialog's content.
        ButterKnife.bind(this);
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            String account = getContext().getString(R.string.withdraw_wechat_account);
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is "wechat"; the clip text is the account string alone.
            clipboard.setPrimaryClip(ClipData.newPlainText("wechat", account));
            ToastUtils.showShortToast("已复制微信号：" + account);
            dismiss();
        });
    }
}
