/*
 * Abstract dialog that exposes one bound image button and a single abstract click handler, which
 * receives clicks from both the small-amount button and the close view.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;

public abstract class AliAdDialog extends Dialog {
    @BindView(R.id.small_amount_btn)
    public ImageView smallAmountBtn;

    protected AliAdDialog(Context context) {
        super(context);
    }

    /**
     * Both ids go to this one method, so implementations must switch on the view's id to tell the
     * two buttons apart.
     */
    @OnClick({R.id.small_amount_btn, R.id.close})
    public abstract void viewClick(View v);
}
