/*
 * The box size fixes the coin amount and the title. openBox disables the button and asks
 * claimCoins for that amount under lottery_turntable_box_task. On success the same button becomes
 * a close button; on failure a toast is shown and the dialog is dismissed.
 */
package com.melrilin.punch.app.acts.dailyturntable;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.novel.pig.free.bang.R;

import unnamed.AdRewardLoader;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.ToastUtils;

/**
 * The box won on the daily wheel: "开宝箱" claims its coins from the server (a big box 100, a small
 * one 50), then shows them; "收下" closes it.
 */
public class DailyTurntableBoxCoinDialog extends Dialog {
    public int coins;
    public TextView titleTv;
    public TextView openTv;

    public DailyTurntableBoxCoinDialog(Context context, boolean bigBox) {
        super(context, R.style.dialogNoBg_dark);
        setContentView(R.layout.dialog_daily_turntable_box_layout);
        // A big box gives 100 coins and a small one 50. The shown amount comes from this number,
        // since the server result is never read.
        coins = bigBox ? 100 : 50;
        titleTv = findViewById(R.id.box_title_tv);
        openTv = findViewById(R.id.box_open_tv);
        titleTv.setText(bigBox ? "恭喜抽中大宝箱" : "恭喜抽中宝箱");
        openTv.setOnClickListener(v -> openBox());
    }

    public void openBox() {
        // Disabled until the server answers, so a second tap can't send another claim.
        openTv.setEnabled(false);
        AdRewardLoader.claimCoins(getContext(), "lottery_turntable_box_task", coins, 0, "天天转宝箱金币",
                new ApiCallback<RewardResult>() {
                    @Override
                    public void onSuccess(RewardResult result) {
                        titleTv.setText("获得 " + coins + " 金币");
                        openTv.setText("收下");
                        openTv.setEnabled(true);
                        // Replacing the listener makes the next tap close the dialog instead of
                        // claiming again.
                        openTv.setOnClickListener(v -> dismiss());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShortToast("宝箱领取失败" + msg);
                        dismiss();
                    }
                });
    }
}
