/*
 * A RuleDialog that shows a box image and, when its button is tapped, asks AdRewardLoader for the
 * configured box coins. Success shows the coin count the server returned and turns the button into
 * a close button. Failure re-enables the button with its open action still attached, so the user
 * can retry.
 */
package com.melrilin.punch.app.acts.idioms;

import android.content.Context;
import android.view.View;

import com.novel.pig.free.bang.R;

import unnamed.AdRewardLoader;
import unnamed.LuckyBoxConfig;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.RuleDialog;
import unnamed.ToastUtils;

/**
 * The lucky box of an idiom streak: opening it claims its coins from the coin server.
 */
public class GuessIdiomLuckyBoxDialog extends RuleDialog {
    public GuessIdiomLuckyBoxDialog(Context context, int image, String title) {
        super(context, title, "");
        imageView.setImageResource(image);
        imageView.setVisibility(View.VISIBLE);
        okView.setText(R.string.lucky_box_open);
        okView.setOnClickListener(v -> open());
    }

    public void open() {
        // Disabled so that repeated taps can't start a second reward request before the callback
        // arrives.
        okView.setEnabled(false);
        AdRewardLoader.requestReward(getContext(), "guess_idiom_lucky_box", LuckyBoxConfig.getInstance().getBoxCoins(),
                0, "成语幸运宝箱", new ApiCallback<RewardResult>() {
                    @Override
                    public void onSuccess(RewardResult result) {
                        titleView.setText(getContext().getString(R.string.lucky_box_won, result.data.coin));
                        okView.setText(R.string.rule_ok);
                        okView.setEnabled(true);
                        okView.setOnClickListener(v -> dismiss());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        okView.setEnabled(true);
                        ToastUtils.show(msg);
                    }
                });
    }
}
