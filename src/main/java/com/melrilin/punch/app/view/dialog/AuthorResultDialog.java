/*
 * Result dialog that shows a coin amount and a randomly chosen percentage message. Callers set the
 * amount with setCoinAmount before show, because show reads the field when it fills the text. The
 * window is full screen and transparent. Touching outside does not close it, but back still can,
 * since setCancelable is never changed. Clicking the close view dismisses it.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;

import unnamed.RandomUtils;

public class AuthorResultDialog extends Dialog {
    @BindView(R.id.txt_coin)
    public TextView txtCoin;
    @BindView(R.id.txt_random)
    public TextView txtRandom;
    public Activity activity;
    /**
     * Defaults to 0, so show displays 0 if setCoinAmount was never called.
     */
    public int coinAmount;

    public AuthorResultDialog(@NonNull Activity activity) {
        this(activity, R.style.dialogBg_dark_05);
    }

    public AuthorResultDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        View layout = View.inflate(activity, R.layout.author_result_layout, null);
        ButterKnife.bind(this, layout);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    @Override
    public void show() {
        super.show();
        // Concatenating with "" turns the int into text. Passing the int directly would choose the
        // setText(int) overload, which treats it as a string resource id.
        txtCoin.setText("" + coinAmount);
        // A new percentage is drawn on each show, so reopening the dialog can show a different
        // number.
        txtRandom.setText("你已超越" + RandomUtils.randomInt(10, 35) +"%的书友哦!");
    }

    @OnClick(R.id.close)
    public void viewClick(View v) {
        dismiss();
    }

}
