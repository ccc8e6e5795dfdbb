/*
 * Abstract dialog whose subclasses supply viewClick; ButterKnife routes clicks on the goto_iv and
 * iv_cancel views to that one method.
 */
package com.melrilin.punch.app.acts.breakegg.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.novel.pig.free.bang.R;

public abstract class BreakEggGuideDialog extends Dialog {
    @OnClick({R.id.goto_iv, R.id.iv_cancel})
    public abstract void viewClick(View view);

    protected BreakEggGuideDialog(Context context) {
        super(context);
    }
}
