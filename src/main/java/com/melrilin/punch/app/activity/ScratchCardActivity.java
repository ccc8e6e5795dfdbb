/*
 * The card travels as JSON in the start intent and is parsed back in onCreate. Tapping the cover
 * calls scratch, which hides the cover, raises the local counter and requests card.count coins
 * under scratch_card_task. On success, showAward opens a dialog whose dismissal finishes the
 * screen. When the card rule's doubleX is "yes", the dialog's double button instead drops that
 * finish and calls doubleAward with the reward id. doubleAward shows the server's new coin figure
 * and finishes the screen when that dialog closes or the request fails.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrilin.punch.app.model.config.CardInfoPolicy;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.novel.pig.free.bang.R;

import unnamed.AdConfig;
import unnamed.AdRewardLoader;
import unnamed.AppConfigProvider;
import unnamed.DoubleRewardResult;
import unnamed.JsonHelper;
import unnamed.PrefsHelper;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.ToastUtils;

/**
 * 刮刮卡: one card's coins under a cover. Scratching the cover counts the card among the day's
 * scratched cards (sp_scratch_card_times), claims its coins from the server and shows them, with a
 * video that doubles them when the card rules allow it. Closing the award returns to the list.
 */
public class ScratchCardActivity extends _BaseActivity {
    /**
     * Parsed from the card extra in onCreate; its count is both the prize shown and the coin
     * amount requested.
     */
    public CardInfoPolicy.CardInfoBean card;
    public TextView coverTv;

    public static void start(Context context, CardInfoPolicy.CardInfoBean card) {
        Intent intent = new Intent(context, ScratchCardActivity.class);
        intent.putExtra("card", JsonHelper.toJson(card));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scratch_card_layout);
        card = JsonHelper.fromJson(getIntent().getStringExtra("card"), CardInfoPolicy.CardInfoBean.class);
        ((TextView) findViewById(R.id.scratch_prize_tv)).setText(card.count + " 金币");
        coverTv = findViewById(R.id.scratch_cover_tv);
        // scratch hides the cover at once, so it can't be tapped a second time while a claim is
        // pending.
        coverTv.setOnClickListener(v -> scratch());
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    public void scratch() {
        coverTv.setVisibility(View.GONE);
        // The counter is raised before the server answers, so a scratch counts even when the claim
        // then fails.
        PrefsHelper.putInt("sp_scratch_card_times", PrefsHelper.getInt("sp_scratch_card_times", 0) + 1);
        AdRewardLoader.requestReward(this, "scratch_card_task", card.count, 0, "刮刮卡金币",
                new ApiCallback<RewardResult>() {
                    @Override
                    public void onSuccess(RewardResult result) {
                        // The server's reward id is passed along so the doubling request can refer
                        // to this reward.
                        showAward(result.data.id);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShortToast("奖励领取失败" + msg);
                    }
                });
    }

    public void showAward(String rewardId) {
        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(this);
        // The amount shown is the card's own count, not a figure from the server result.
        dialog.setCoinText("恭喜获得 %d 金币", card.count);
        dialog.setNativeAdId(AdConfig.AdConfigHolder.getNativeAdId());
        if ("yes".equals(AppConfigProvider.rule().card.doubleX)) {
            dialog.setDoubleButton(AdConfig.AdConfigHolder.getRewardVideoAdId(), "金币翻倍");
            dialog.setOnActionListener(new AwardCoinDarkDialog.OnActionListener() {
                @Override
                public void onAction(AwardCoinDarkDialog d) {
                    // Clearing the dismiss listener first keeps this dismissal from finishing the
                    // screen before the doubled award shows.
                    d.setOnDismissListener(null);
                    d.dismiss();
                    doubleAward(rewardId);
                }
            });
        }
        dialog.setOnDismissListener(d -> finish());
        dialog.showOn(this);
    }

    public void doubleAward(String rewardId) {
        // Asks for a multiplier of 2 on the first reward; the dialog then shows the server's coin
        // figure, not card.count times 2.
        AdRewardLoader.requestDoubleReward(this, "scratch_card_task", rewardId, 2, "刮刮卡金币翻倍",
                new ApiCallback<DoubleRewardResult>() {
                    @Override
                    public void onSuccess(DoubleRewardResult result) {
                        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(ScratchCardActivity.this);
                        dialog.setCoinText("恭喜获得 %d 金币", result.data.coin);
                        dialog.setOnDismissListener(d -> finish());
                        dialog.showOn(ScratchCardActivity.this);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShortToast("翻倍失败：" + msg);
                        // The first dialog is already gone at this point, so the screen is
                        // finished here.
                        finish();
                    }
                });
    }
}
