/*
 * Inflates the layout and binds it with ButterKnife, which routes both buttons to viewClick. That
 * method opens the withdraw page through WithdrawManager only for the amount button, then
 * dismisses in either case.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;

import unnamed.WithdrawManager;

/**
 * Offers the small withdrawal: its button opens the withdraw entry, close only closes.
 */
public class QAWithdrawDialog extends Dialog {
    @BindView(R.id.small_amount_btn)
    public ImageView smallAmountBtn;
    public Activity activity;

    public QAWithdrawDialog(Activity activity) {
        super(activity, R.style.dialogBg_dark_075);
        this.activity = activity;
        // Inflating by hand lets ButterKnife bind the field and the click method before the layout
        // becomes the content.
        View layout = View.inflate(activity, R.layout.dialog_qa_withdraw_layout, null);
        ButterKnife.bind(this, layout);
        setContentView(layout);
    }

    @OnClick({R.id.small_amount_btn, R.id.close})
    public void viewClick(View v) {
        if (v.getId() == R.id.small_amount_btn) {
            WithdrawManager.getInstance().openWithdrawPage(activity, "QAWithdrawDialog");
        }
        // Both buttons dismiss, and only the amount button opens the page beforehand.
        dismiss();
    }
}
