/*
 * A RuleDialog with a visible close button. Once setOnBindClickListener is called, its OK button
 * dismisses the dialog first and then runs the given listener with the clicked view.
 */
package com.melrilin.punch.app.acts.turntable.dialog;

import android.content.Context;
import android.view.View;

import com.novel.pig.free.bang.R;

import unnamed.RuleDialog;

/**
 * Exchanging needs WeChat bound: offers to bind it.
 */
public class TurntableWeChatNotBindDialog extends RuleDialog {
    public TurntableWeChatNotBindDialog(Context context) {
        super(context, context.getString(R.string.act_wechat_title), context.getString(R.string.act_wechat_text));
        okView.setText(R.string.act_wechat_ok);
        closeView.setVisibility(View.VISIBLE);
    }

    public void setOnBindClickListener(View.OnClickListener listener) {
        okView.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }
}
