/*
 * Dialog that tells the user how many coins short of 1000 they are and offers to open the task
 * tab. withCoinCount must be called before the dialog is first shown, because onCreate reads
 * coinCount once to build the text. Cancel only dismisses the dialog, and the task button opens
 * MainActivity on the task tab before dismissing.
 */
package com.melrilin.punch.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.novel.pig.free.bang.R;
import com.web.ibook.ui.activity.MainActivity;

public class CoinNotEnoughDialog extends Dialog {

    @BindView(R.id.coin_number_tv)
    public TextView coinNumberTv;
    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.sure)
    public TextView sure;
    public Context context;
    /**
     * Set through withCoinCount; it stays 0 if the method is never called, which shows a shortfall
     * of 1000.
     */
    public int coinCount;

    public CoinNotEnoughDialog(@NonNull Context context) {
        this(context, 0);
    }

    // 主题参数不使用，固定为 dialogBg_dark_075
    public CoinNotEnoughDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.dialogBg_dark_075);
        this.context = context;
    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Returns this so the call can be chained between construction and show.
     */
    public CoinNotEnoughDialog withCoinCount(int coinCount) {
        this.coinCount = coinCount;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coin_not_enough_layout);
        ButterKnife.bind(this);

        setupWindow();

        // 取消
        cancel.setOnClickListener(v -> {
            dismiss();
        });
        // 去做任务
        sure.setOnClickListener(v -> {
            Intent intent = new Intent(context, MainActivity.class);
            // MainActivity reads the showTab extra to pick the task tab.
            intent.putExtra("showTab", MainActivity.TabIndex.tabTask);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);/*tab跳转*/
            context.startActivity(intent);
            dismiss();
        });

        // The shortfall is 1000 minus coinCount; for example, 350 coins shows 仅差650金币.
        // Html.fromHtml colours that part with the font tag.
        coinNumberTv.setText(Html.fromHtml("今日距离提现门槛<font color=\"#FF6418\">仅差" + (1000 - coinCount) + "金币</font>快去赚金币吧！"));
    }
}
