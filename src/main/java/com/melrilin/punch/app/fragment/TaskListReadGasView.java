/*
 * Shows the read-to-earn card, where the pending chapter-reward count from ReadTimeTracker decides
 * whether the main button claims that reward or opens a reading suggestion. Claiming is throttled
 * to one accepted tap per two minutes and plays a rewarded video. Only if that video granted its
 * reward does closing it request the chapter reward, consume one pending chapter and redraw
 * through refreshView. Every action reads fragment at tap time, so setFragment must run before
 * user interaction.
 */
package com.melrilin.punch.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.novel.pig.free.bang.R;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.SimpleRewardedVideoAdListener;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.widget.RecommendTopDialog;

import java.util.Locale;

import unnamed.AdConfig;
import unnamed.AdRewardLoader;
import unnamed.Analytics;
import unnamed.ApiCallback;
import unnamed.AppConfigProvider;
import unnamed.ReadTimeTracker;
import unnamed.RewardResult;
import unnamed.RewardVideoLoader;
import unnamed.ToastUtils;

public class TaskListReadGasView extends FrameLayout {

    @BindView(R.id.earn_author_coin_tv)
    public TextView earnAuthorCoinTv;
    @BindView(R.id.earn_read_earn_tv)
    public TextView earnReadEarnTv;
    @BindView(R.id.earn_read_gas_coin_tv)
    public TextView earnReadGasCoinTv;
    @BindView(R.id.earn_read_gas_earn_tv)
    public TextView earnReadGasEarnTv;
    /**
     * Time of the last accepted claim tap. Starting at 0 lets the first tap through.
     */
    public long lastClickTime = 0;
    /**
     * 2 * 60 * 1000 = 120000 ms must pass between accepted claim taps.
     */
    public long clickIntervalMs = 2 * 60 * 1000L;
    public TaskListFragment fragment;
    /**
     * Shows a loading message, then loads and shows a rewarded video. The listener's rewarded flag
     * carries the reward event over to the later close event.
     */
    public final void loadRewardVideo() {
        fragment.showLoading("加载中");
        RewardVideoLoader adLoader = new RewardVideoLoader(AdConfig.instance.getRewardVideoUnitId());

        adLoader.load(fragment.getActivity(), new SimpleRewardedVideoAdListener(){
            public boolean rewarded;

            @Override
            public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
                rewarded = true;
            }

            @Override
            public void onAdLoaded() {
                // Skips hiding the loader and showing the ad if the host activity is finishing or
                // destroyed.
                if (fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed()) {
                    return;
                }
                fragment.hideLoading();
                adLoader.show(fragment.getActivity());
            }

            @Override
            public void onAdClosed() {
                if (fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed()) {
                    return;
                }
                // Requests the reward only if onRewarded fired for this ad, so closing early gives
                // nothing. The flag is reset afterwards so a repeated close cannot request twice.
                if (rewarded) {
                    // The coin amount is the entry at index 2 of the configured chapter reward
                    // array.
                    AdRewardLoader.show(fragment, "chapter_red", AppConfigProvider.getChapterRedRewards()[2], 0, "获得章节红包奖励", new ApiCallback<RewardResult>() {
                        @Override
                        public void onSuccess(RewardResult rewardResult) {
                            // Counts one chapter as collected, then redraws so the button reflects
                            // the new pending count.
                            ReadTimeTracker.consumeUngetChapterCount(1);

                            ToastUtils.showShortToast("已经领取一章章节奖励");
                            refreshView();
                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                            ToastUtils.showShortToast(message);
                        }
                    });
                    rewarded = false;
                }
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                ToastUtils.showShortToast("奖励失败，稍后再来");
                // Clears the loading message. lastClickTime was already set when the tap was
                // accepted, so a failed load still starts the two-minute wait.
                fragment.hideLoading();
            }
        });
    }

    public TaskListReadGasView(@NonNull Context context) {
        this(context, null);
    }

    public TaskListReadGasView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.insert_gas_station_layout, this, true);
        ButterKnife.bind(this);
        // Runs before setFragment can be called. It only sets texts and listeners, and fragment is
        // needed only once a button is tapped.
        refreshView();
    }

    /**
     * Sets the secondary button to open EarnReadActivity and shows the pending reward as +N. With
     * N > 0 the main button becomes a highlighted claim button; otherwise it becomes a plain "去阅读"
     * button that forwards to toReadListener.
     */
    public final void refreshView() {
        earnReadGasEarnTv.setOnClickListener(v -> EarnReadActivity.launch(fragment.getActivity(), "task_list", "task_list"));
        earnAuthorCoinTv.setText(String.format(Locale.getDefault(), "+%d", ReadTimeTracker.getPendingChapterReward()));
        if (ReadTimeTracker.getPendingChapterReward() > 0) {
            earnReadEarnTv.setBackgroundResource(R.drawable.task_end_color_bg);
            earnReadEarnTv.setTextColor(Color.WHITE);
            earnReadEarnTv.setText(String.format(Locale.getDefault(), "+%d", ReadTimeTracker.getPendingChapterReward()));
            earnReadEarnTv.setOnClickListener(v -> {
                Analytics.getInstance().logEvent("chapter_envelope_receive", "一级界面");
                // 去领取
                long curTime = System.currentTimeMillis();
                // For example, after a tap accepted at 0 ms, a tap at 60000 ms is refused because
                // 60000 is not more than 120000, while a tap at 120001 ms is accepted.
                if (curTime - lastClickTime > clickIntervalMs) {
                    loadRewardVideo();
                    lastClickTime = curTime;
                } else {
                    ToastUtils.showShortToast("休息一下,稍后领取~");
                }
            });
        } else {
            earnReadEarnTv.setBackgroundResource(R.drawable.task_start_color_bg);
            earnReadEarnTv.setTextColor(Color.parseColor("#EE7138"));
            earnReadEarnTv.setText("去阅读");
            earnReadEarnTv.setOnClickListener(v -> {
                Analytics.getInstance().logEvent("task_to_read_click", "一级界面");
                toReadListener.onClick(v);
            });
        }
    }

    public void setFragment(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens a recommendation dialog whose not-interested action opens MainActivity on the
     * book-city tab.
     */
    public View.OnClickListener toReadListener = v -> {
        RecommendTopDialog dialog = new RecommendTopDialog(fragment.getActivity());
        dialog.setNotInterested(true);
        dialog.setNotInterestedListener(v1 -> {
            Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
            intent.putExtra("showTab", MainActivity.TabIndex.tabBookCity);
            fragment.getActivity().startActivity(intent);
        });
        dialog.show();
        Analytics.getInstance().logEvent("recommend_top_show");
    };

    public void release() {
    }

}
