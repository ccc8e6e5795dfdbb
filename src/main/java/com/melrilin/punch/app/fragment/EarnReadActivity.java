/*
 * Runs a reading-reward screen. It shows today's reading minutes and chapters, the coin value of
 * each milestone from 5 to 180 minutes, and the coin balance as cash, and it lets the user claim
 * rewards. updateTaskViews is the hub: onCreate calls it once, and every claim callback calls it
 * again through refreshTaskViews, so the screen picks up new flags from PrefsHelper and new counts
 * from ReadTimeTracker. Milestone claims go through claimTaskReward and pending chapter coins
 * through loadRewardAd. Both share one RewardAdLoader field whose listener is swapped for each
 * request, and server claims go through AdRewardLoader. launch fills the static fromPage and
 * fromExit before starting the screen, and later clicks and analytics read them.
 */
package com.melrilin.punch.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.activity._BaseActivity;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.web.ibook.ui.activity.MainActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AdConfig;
import unnamed.AdRewardLoader;
import unnamed.AppConfigProvider;
import unnamed.Analytics;
import unnamed.DoubleRewardResult;
import unnamed.PrefsHelper;
import unnamed.ReadTimeTracker;
import unnamed.ApiCallback;
import unnamed.RewardAdLoader;
import unnamed.RewardResult;
import unnamed.AdCloseListener;
import unnamed.RuleDialog;
import unnamed.TaskProgressManager;
import unnamed.ToastUtils;

/**
 * Views are injected by ButterKnife.bind in onCreate, so every BindView field stays null until
 * that call and nothing may touch them earlier.
 */
public class EarnReadActivity extends _BaseActivity {
    /**
     * Static, so it is shared by every instance and outlives the screen; each launch call
     * overwrites it. The go-to-read click compares it with "Read" to choose between closing this
     * screen and opening the main screen.
     */
    public static String fromPage = "null";
    /**
     * Static and written by launch like fromPage. A non-empty value adds a fromExit parameter to
     * analytics and selects the exit-specific event when chapter coins are claimed.
     */
    public static String fromExit = "null";

    @BindView(R.id.a)
    public ImageView earnReadBgIv;
    @BindView(R.id.b)
    public ImageView earnReadBadgeIv;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public TextView title;
    /**
     * The seven coin image views are bound here but no method in this class reads them afterwards.
     */
    @BindView(R.id.coin_201)
    public ImageView coin201;
    @BindView(R.id.coin_2011)
    public ImageView coin2011;
    @BindView(R.id.coin_2012)
    public ImageView coin2012;
    @BindView(R.id.coin_2013)
    public ImageView coin2013;
    @BindView(R.id.coin_2014)
    public ImageView coin2014;
    @BindView(R.id.coin_2015)
    public ImageView coin2015;
    @BindView(R.id.coin_2016)
    public ImageView coin2016;
    /**
     * 领取章节奖励金币
     */
    @BindView(R.id.earn_read_earn_tv)
    public TextView earnReadEarnTv;
    @BindView(R.id.title_body_layout)
    public LinearLayout titleBodyLayout;
    @BindView(R.id.earn_read_smale_ic)
    public ImageView earnReadSmaleIc;
    /**
     * 今日已读分钟数
     */
    @BindView(R.id.earn_read_time_tv)
    public TextView earnReadTimeTv;
    /**
     * 今日已读章节数
     */
    @BindView(R.id.earn_read_time_chapter_tv)
    public TextView earnReadTimeChapterTv;

    /**
     * 阅读5分钟得奖励金币
     */
    @BindView(R.id.earn_read_5_min_coin_tv)
    public TextView earnRead5MinCoinTv;
    /**
     * 阅读10分钟得奖励金币
     */
    @BindView(R.id.earn_read_10_min_coin_tv)
    public TextView earnRead10MinCoinTv;
    /**
     * 阅读30分钟得奖励金币
     */
    @BindView(R.id.earn_read_30_min_coin_tv)
    public TextView earnRead30MinCoinTv;
    /**
     * 阅读60分钟得奖励金币
     */
    @BindView(R.id.earn_read_60_min_coin_tv)
    public TextView earnRead60MinCoinTv;
    /**
     * 阅读90分钟得奖励金币
     */
    @BindView(R.id.earn_read_90_min_coin_tv)
    public TextView earnRead90MinCoinTv;
    /**
     * 阅读120分钟得奖励金币
     */
    @BindView(R.id.earn_read_120_min_coin_tv)
    public TextView earnRead120MinCoinTv;
    /**
     * 阅读180分钟得奖励金币
     */
    @BindView(R.id.earn_read_180_min_coin_tv)
    public TextView earnRead180MinCoinTv;
    /**
     * 阅读60分钟得金币显示的图标
     */
    @BindView(R.id.earn_read_60_min_iv)
    public ImageView earnRead60MinIv;
    /**
     * 阅读90分钟得金币显示的图标
     */
    @BindView(R.id.earn_read_90_min_iv)
    public ImageView earnRead90MinIv;
    /**
     * 阅读120分钟得金币显示的图标
     */
    @BindView(R.id.earn_read_120_min_iv)
    public ImageView earnRead120MinIv;
    /**
     * 阅读10分钟得金币显示的图标
     */
    @BindView(R.id.earn_read_10_min_iv)
    public ImageView earnRead10MinIv;
    /**
     * 阅读30分钟得金币显示的图标
     */
    @BindView(R.id.earn_read_30_min_iv)
    public ImageView earnRead30MinIv;
    /**
     * 阅读5分钟得金币显示的图标
     */
    @BindView(R.id.earn_read_5_min_iv)
    public ImageView earnRead5MinIv;
    /**
     * 阅读180分钟得金币显示的图标
     */
    @BindView(R.id.earn_read_180_min_iv)
    public ImageView earnRead180MinIv;
    /**
     * Icon for the 15-minute milestone; updateTaskViews switches it between the red and grey
     * center icons, as it does for the other middle milestones.
     */
    @BindView(R.id.earn_read_15_min_iv)
    public ImageView earnRead15MinIv;
    /**
     * Each milestone status label either shows "去阅读" or "已完成", or is hidden (GONE) while that
     * milestone's red-packet icon is shown in its place.
     */
    @BindView(R.id.earn_read_10_min_tv)
    public TextView earnRead10MinTv;
    @BindView(R.id.earn_read_5_min_tv)
    public TextView earnRead5MinTv;
    @BindView(R.id.earn_read_60_min_tv)
    public TextView earnRead60MinTv;
    @BindView(R.id.earn_read_90_min_tv)
    public TextView earnRead90MinTv;
    @BindView(R.id.earn_read_120_min_tv)
    public TextView earnRead120MinTv;
    @BindView(R.id.earn_read_30_min_tv)
    public TextView earnRead30MinTv;
    @BindView(R.id.earn_read_180_min_tv)
    public TextView earnRead180MinTv;
    @BindView(R.id.earn_read_15_min_tv)
    public TextView earnRead15MinTv;
    /**
     * 阅读15分钟得奖励金币
     */
    @BindView(R.id.earn_read_15_min_coin_tv)
    public TextView earnRead15MinCoinTv;
    /**
     * 红包
     */
    @BindView(R.id.earn_read_10_min_redPack_iv)
    public ImageView earnRead10MinRedPackIv;
    /**
     * 红包
     */
    @BindView(R.id.earn_read_5_min_redPack_iv)
    public ImageView earnRead5MinRedPackIv;
    /**
     * 红包
     */
    @BindView(R.id.earn_read_15_min_redPack_iv)
    public ImageView earnRead15MinRedPackIv;
    /**
     * 红包
     */
    @BindView(R.id.earn_read_60_min_redPack_iv)
    public ImageView earnRead60MinRedPackIv;
    /**
     * 红包
     */
    @BindView(R.id.earn_read_90_min_redPack_iv)
    public ImageView earnRead90MinRedPackIv;
    /**
     * 红包
     */
    @BindView(R.id.earn_read_120_min_redPack_iv)
    public ImageView earnRead120MinRedPackIv;
    /**
     * 金额
     */
    @BindView(R.id.my_cash_tv)
    public TextView myCashTv;
    /**
     * 提现
     */
    @BindView(R.id.read_earn_withDraw_tv)
    public TextView readEarnWithDrawTv;
    /**
     * 规则
     */
    @BindView(R.id.rule_tv)
    public TextView ruleTv;
    /**
     * 红包
     */
    @BindView(R.id.earn_read_180_min_redPack_iv)
    public ImageView earnRead180MinRedPackIv;
    /**
     * 红包
     */
    @BindView(R.id.earn_read_30_min_redPack_iv)
    public ImageView earnRead30MinRedPackIv;
    /**
     * 作家领取的金币
     */
    @BindView(R.id.earn_author_coin_tv)
    public TextView earnAuthorCoinTv;
    /**
     * Starts null and is created by the first claim through loadRewardAd or claimTaskReward. Later
     * claims hand their new listener to setListener on the same loader instead of building another
     * one.
     */
    public RewardAdLoader adLoader;
    /**
     * 结束色区背景
     */
    public Drawable endColorBg;
    /**
     * 开始色区背景
     */
    public Drawable startColorBg;
    /**
     * 完成区域背景
     */
    public Drawable completeColorBg;
    /**
     * 领取奖励的间隔时间(单位:ms)
     */
    public long claimIntervalMs = 2 * 60 * 1000;
    /**
     * 最后领取章节奖励的时间
     */
    public long lastClaimTime;

    /**
     * Opens the screen and records where it was opened from; a null or empty fromExit is left out
     * of the analytics map.
     */
    public static void launch(Context context, String fromPage, String fromExit) {
        // The static writes come before startActivity, so the screen started by this call reads
        // this call's values in onCreate and in its click handlers.
        EarnReadActivity.fromPage = fromPage;
        EarnReadActivity.fromExit = fromExit;
        context.startActivity(new Intent(context, EarnReadActivity.class));
        // 埋点：任务页面展示
        HashMap<String, String> map = new HashMap<>();
        map.put("from", fromPage);
        if (!TextUtils.isEmpty(fromExit)) {
            map.put("fromExit", fromExit);
        }
        // Logged after the start request, with "from" always present and "fromExit" only when it
        // has text.
        Analytics.getInstance().logEventWithParams("readtask_pages", map);

    }

    /**
     * 规则
     */
    public final void setupRuleButton() {
        // Each tap builds a fresh RuleDialog with this activity as its context.
        ruleTv.setOnClickListener(view -> {
            new RuleDialog(this).show();
        });
    }


    /**
     * 设置提现
     */
    public final void setupCashView() {
        // Coins become yuan by float division by 10000, formatted to two decimals: 25000 coins
        // gives 2.5, shown as ¥2.50元, and 0 coins shows ¥0.00元.
        int coins = TaskProgressManager.getCoins();
        // DecimalFormat built this way uses the device locale's decimal symbol, so some locales
        // show a comma instead of a point.
        String cash = new DecimalFormat("0.00").format((float) coins / 10000);

        // Runs only from onCreate; refreshTaskViews does not call it, so the cash label keeps the
        // balance read when the screen opened.
        myCashTv.setText(String.format(Locale.getDefault(), "¥%s元", cash));

        // 提现点击处理
        readEarnWithDrawTv.setOnClickListener(v ->
                WithdrawActivity.start(this, "read_earn", false)
        );
    }

    /**
     * Static relay to requestAwardDialog, used by the double button in the no-ad path of
     * claimTaskReward.
     */
    public static void showDoubleAward(EarnReadActivity activity, String key, String rewardPosition, String taskName) {
        activity.requestAwardDialog(key, rewardPosition, taskName);
    }

    // 显示奖励弹窗
    public final void requestAwardDialog(String key, String rewardPosition, String taskName) {
        // Claims the doubled reward for the given key and position, passing the literal 2 through.
        // On success it shows a dark award dialog with the coin count from the result and no
        // double button, so the chain ends after one doubling. On failure nothing is shown and the
        // task views are not refreshed.
        AdRewardLoader.claimDoubleReward(this, key, rewardPosition, 2, taskName, new ApiCallback<DoubleRewardResult>() {
            @Override
            public void onSuccess(DoubleRewardResult result) {
                AwardCoinDarkDialog doubleRewardDialog = new AwardCoinDarkDialog(EarnReadActivity.this);
                doubleRewardDialog.setNativeAdId(AdConfig.AdConfigHolder.getAwardDialogNativeAdId());
                doubleRewardDialog.setCloseAdId(AdConfig.AdConfigHolder.getAwardDialogCloseAdId());
                doubleRewardDialog.setCoinText("恭喜获得+%d金币", result.data.coin);
                doubleRewardDialog.showOn(EarnReadActivity.this);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
            }
        });
    }


    /**
     * Order matters here: the three drawables are loaded before updateTaskViews uses them as
     * backgrounds, and ButterKnife.bind runs before the back listener and the three setup calls,
     * all of which touch bound views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earn_read_activity_layout);
        // 初始化
        endColorBg = getDrawable(R.drawable.task_end_color_bg);
        startColorBg = getDrawable(R.drawable.task_start_color_bg);
        completeColorBg = getDrawable(R.drawable.task_complete_color_bg);

        ButterKnife.bind(this);
        back.setOnClickListener((View v) -> {
            finish();
        });
        // 1.任务数据
        updateTaskViews();

        // 2.提现
        setupCashView();

        // 3.规则
        setupRuleButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载奖励广告
     */
    public final void loadRewardAd() {
        // The loading indicator is dismissed by whichever callback fires: the ad closing, the load
        // failing, or the ad loading. The failure and loaded callbacks return before dismissing it
        // when the screen is finishing or destroyed.
        showLoading("加载中");
        AdCloseListener adCloseListener = new AdCloseListener() {
            @Override
            public void onAdClosed(@Nullable ILineItem lineItem) {
                // The claim happens only after the ad is closed, never when it loads or fails. It
                // uses key "chapter_red" and the third entry of getChapterRewardCoins as the
                // amount, so that array needs at least three entries or the index throws.
                super.onAdClosed(lineItem);
                dismissLoading();
                // 这里领取一次奖励
                AdRewardLoader.claimReward(EarnReadActivity.this, "chapter_red", AppConfigProvider.getChapterRewardCoins()[2], 0,
                        "获得章节红包奖励", new ApiCallback<RewardResult>() {
                            @Override
                            public void onFailure(int code, String errorMsg) {
                                // 发生错误，给出提示。
                                ToastUtils.showShortToast(errorMsg);
                                // Failure also refreshes, so the chapter button redraws from the
                                // current tracker state after the error toast.
                                refreshTaskViews(EarnReadActivity.this);
                            }

                            @Override
                            public void onSuccess(RewardResult result) {
                                // The count goes up before the refresh, so updateTaskViews already
                                // sees the added chapter reward when it redraws the pending-coin
                                // button.
                                ReadTimeTracker.addChapterRewardCount(1);
                                refreshTaskViews(EarnReadActivity.this);
                                ToastUtils.showShortToast("已经领取一章章节奖励");
                            }
                        });
            }

            @Override
            public void onAdFailedToLoad(@Nullable AdError adError) {
                super.onAdFailedToLoad(adError);
                // 判断页面是否还在运行
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                ToastUtils.showShortToast("奖励失败，稍后再来");
                dismissLoading();
            }

            @Override
            public void onAdLoaded(@Nullable ILineItem lineItem) {
                super.onAdLoaded(lineItem);
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                dismissLoading();
                // Shows the ad as soon as it is ready; the reward itself waits for onAdClosed.
                adLoader.showAd();
            }
        };

        // One loader serves the whole activity. The first call builds it with the reward-video ad
        // id and this listener, and later calls swap in this request's listener. Either way,
        // loadAd then starts the load that drives the callbacks above.
        if (adLoader == null) {
            adLoader = new RewardAdLoader(this, AdConfig.AdConfigHolder.getRewardVideoAdId(), adCloseListener);
        } else {
            adLoader.setListener(adCloseListener);
        }
        adLoader.loadAd();
    }


    /**
     * 领取任务奖励
     */
    public final void claimTaskReward(String taskKey, String rewardPosition, int baseCoin, String prefKey, String taskName) {
        // Picks one of two paths. When canClaimWithoutAd is false, the user watches a reward ad
        // and the claim is sent once it closes. Otherwise the claim is sent at once and the result
        // dialog offers a doubled reward. On success both paths set prefKey to true, which is what
        // makes updateTaskViews show the milestone as done.
        if (!ReadTimeTracker.canClaimWithoutAd()) {

            showLoading("加载中");
            AdCloseListener adCloseListener = new AdCloseListener() {
                @Override
                public void onAdClosed(@Nullable ILineItem lineItem) {
                    super.onAdClosed(lineItem);
                    dismissLoading();
                    // 任务奖励
                    Map<String, String> params = new HashMap<>();
                    // taskName is the short milestone key such as "5min", sent under "time"
                    // together with a fixed source value and, when set, fromExit.
                    params.put("time", taskName);
                    params.put("from", "二级界面");
                    if (!TextUtils.isEmpty(fromExit)) {
                        params.put("fromExit", fromExit);
                    }
                    // 埋点：开红包
                    Analytics.getInstance().logEventWithParams("oil_envelope_open", params);
                    // baseCoin comes from getReadTaskCoin for the same key that labels the
                    // milestone, so the claimed amount matches the "+N" shown. rewardPosition such
                    // as "读书5分钟奖励" fills the same argument slot that loadRewardAd fills with its
                    // message text.
                    AdRewardLoader.claimReward(EarnReadActivity.this, taskKey, baseCoin, 0, rewardPosition, new ApiCallback<RewardResult>() {
                        @Override
                        public void onSuccess(RewardResult result) {
                            // Only the ad path increases the task reward count. The direct path
                            // below does not.
                            ReadTimeTracker.increaseTaskRewardCount();
                            PrefsHelper.putBoolean(prefKey, true);
                            refreshTaskViews(EarnReadActivity.this);

                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            // 发生错误，给出提示。
                            if (code == -7 || code == -8) {
                                PrefsHelper.putBoolean(prefKey, true);
                            }
                            ToastUtils.showShortToast(errorMsg);
                            refreshTaskViews(EarnReadActivity.this);
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@Nullable AdError adError) {
                    super.onAdFailedToLoad(adError);
                    // 判断页面是否还在运行
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    // Only a toast; the flag is not touched, so the user can tap the red packet
                    // again.
                    ToastUtils.showShortToast("奖励失败，稍后再来");

                    dismissLoading();
                }

                @Override
                public void onAdLoaded(@Nullable ILineItem lineItem) {
                    super.onAdLoaded(lineItem);
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }

                    dismissLoading();
                    // Showing happens here, and the claim waits for onAdClosed, the same as in
                    // loadRewardAd.
                    adLoader.showAd();
                }
            };

            if (adLoader == null) {
                adLoader = new RewardAdLoader(this, AdConfig.AdConfigHolder.getRewardVideoAdId(), adCloseListener);
            } else {
                adLoader.setListener(adCloseListener);
            }
            adLoader.loadAd();
        } else {
            // No-ad path: the claim is sent immediately, and the dialog offers the doubled reward
            // afterwards.
            AdRewardLoader.claimReward(this, taskKey, baseCoin, 0, rewardPosition, new ApiCallback<RewardResult>() {
                @Override
                public void onSuccess(RewardResult result) {
                    AwardCoinDarkDialog doubleRewardDialog = new AwardCoinDarkDialog(EarnReadActivity.this);
                    doubleRewardDialog.setNativeAdId(AdConfig.AdConfigHolder.getAwardDialogNativeAdId());
                    doubleRewardDialog.setCloseAdId(AdConfig.AdConfigHolder.getAwardDialogCloseAdId());
                    doubleRewardDialog.setDoubleButton(AdConfig.AdConfigHolder.getDoubleRewardAdId(), "点击翻倍");
                    doubleRewardDialog.setBadge("x2", true);
                    // Tapping double closes this dialog and calls requestAwardDialog with the
                    // double task id from the result and the position text plus "翻倍". The key
                    // passed is "new_user_chengyu_task" for every milestone.
                    doubleRewardDialog.setOnDoubleClickListener(new AwardCoinDarkDialog.OnDoubleClickListener() {
                        @Override
                        public void onDoubleClick(AwardCoinDarkDialog dialog) {
                            dialog.dismiss();
                            showDoubleAward(EarnReadActivity.this, "new_user_chengyu_task", result.data.doubleTask.id,
                                    rewardPosition + "翻倍");
                        }
                    });
                    doubleRewardDialog.setCoinText(rewardPosition + "+%d金币", result.data.coin);
                    doubleRewardDialog.showOn(EarnReadActivity.this);
                    // The flag is written and the views refreshed right after the dialog is shown,
                    // so the milestone already reads done behind the dialog whether or not the
                    // user doubles.
                    PrefsHelper.putBoolean(prefKey, true);
                    refreshTaskViews(EarnReadActivity.this);
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    // 发生错误，给出提示。
                    if (code == -7 || code == -8) {
                        // Same rule as the ad path: codes -7 and -8 still mark the milestone done,
                        // and other failures leave it claimable.
                        PrefsHelper.putBoolean(prefKey, true);
                    }
                    ToastUtils.showShortToast(errorMsg);
                    refreshTaskViews(EarnReadActivity.this);
                }
            });
        }
    }

    /**
     * 刷新任务视图
     */
    public static void refreshTaskViews(EarnReadActivity readTaskActivity) {
        // Static relay used by all the claim callbacks, each of which passes this activity. It
        // redraws everything through updateTaskViews.
        readTaskActivity.updateTaskViews();
    }

    /**
     * 根据任务状态更新UI和点击事件
     */
    public final void updateTaskViews() {
        // 1.更新任务的图标
        if (ReadTimeTracker.isRead5MinReached()) {
            // Rebuilds every icon, label and click listener on each call, so listeners left from
            // an earlier state are replaced. The first milestone uses top icons, the last uses
            // bottom icons and the six in between use center icons; each is red once
            // ReadTimeTracker reports those minutes reached and grey before that.
            earnRead5MinIv.setImageResource(R.drawable.red_top_ic);
        } else {
            earnRead5MinIv.setImageResource(R.drawable.grey_top_ic);
        }
        if (ReadTimeTracker.isRead10MinReached()) {
            earnRead10MinIv.setImageResource(R.drawable.red_center_ic);
        } else {
            earnRead10MinIv.setImageResource(R.drawable.grey_center_ic);
        }
        if (ReadTimeTracker.isRead15MinReached()) {
            earnRead15MinIv.setImageResource(R.drawable.red_center_ic);
        } else {
            earnRead15MinIv.setImageResource(R.drawable.grey_center_ic);
        }
        if (ReadTimeTracker.isRead30MinReached()) {
            earnRead30MinIv.setImageResource(R.drawable.red_center_ic);
        } else {
            earnRead30MinIv.setImageResource(R.drawable.grey_center_ic);
        }
        if (ReadTimeTracker.isRead60MinReached()) {
            earnRead60MinIv.setImageResource(R.drawable.red_center_ic);
        } else {
            earnRead60MinIv.setImageResource(R.drawable.grey_center_ic);
        }
        if (ReadTimeTracker.isRead90MinReached()) {
            earnRead90MinIv.setImageResource(R.drawable.red_center_ic);
        } else {
            earnRead90MinIv.setImageResource(R.drawable.grey_center_ic);
        }
        if (ReadTimeTracker.isRead120MinReached()) {
            earnRead120MinIv.setImageResource(R.drawable.red_center_ic);
        } else {
            earnRead120MinIv.setImageResource(R.drawable.grey_center_ic);
        }
        if (ReadTimeTracker.isRead180MinReached()) {
            earnRead180MinIv.setImageResource(R.drawable.red_bottom_ic);
        } else {
            earnRead180MinIv.setImageResource(R.drawable.grey_bottom_ic);
        }

        long totalReadTime = ReadTimeTracker.getTodayReadTimeMs();
        // Integer division floors the minutes: 185000 ms shows 3, and anything under 60000 ms
        // shows 0.
        earnReadTimeTv.setText(String.format(Locale.getDefault(), "今日已读%d分钟", totalReadTime / 60_000));

        // 今天已读
        earnReadTimeChapterTv.setText(String.format(Locale.getDefault(), "今日已读%d章", ReadTimeTracker.getTodayReadChapters()));
        // 更新对应的金币值
        earnRead5MinCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getReadTaskCoin("5min")));
        // Each value is read again from AppConfigProvider on every refresh, by the same key string
        // that the matching red packet later passes to claimTaskReward.
        earnRead10MinCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getReadTaskCoin("10min")));
        earnRead15MinCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getReadTaskCoin("15min")));
        earnRead30MinCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getReadTaskCoin("30min")));
        earnRead60MinCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getReadTaskCoin("60min")));
        earnRead90MinCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getReadTaskCoin("90min")));
        earnRead120MinCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getReadTaskCoin("120min")));
        earnRead180MinCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getReadTaskCoin("180min")));
        // The author label and the main claim button both read getPendingChapterCoins, so they
        // show the same amount.
        earnAuthorCoinTv.setText(String.format(Locale.getDefault(), "+%d", ReadTimeTracker.getPendingChapterCoins()));

        // 去阅读
        View.OnClickListener clickGoToRead = v -> {
            // When the screen was opened from the reader, finishing returns the user there.
            // Otherwise it opens MainActivity on the book-city tab and keeps this screen on the
            // back stack. fromPage must not be null here, since equals is called on it.
            if (fromPage.equals("Read")) {
                finish();
                return;
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("showTab", MainActivity.TabIndex.tabBookCity);
            startActivity(intent);
        };

        // 设置二级界面的奖励任务领取
        if (ReadTimeTracker.getPendingChapterCoins() > 0) {
            // A positive pending amount turns the main button into a white-on-end-color claim
            // button showing "+N". Zero or less turns it into the "去阅读" button that goes to
            // reading.
            earnReadEarnTv.setBackgroundResource(R.drawable.task_end_color_bg);
            earnReadEarnTv.setTextColor(Color.WHITE);
            earnReadEarnTv.setText(String.format(Locale.getDefault(), "+%d", ReadTimeTracker.getPendingChapterCoins()));
            earnReadEarnTv.setOnClickListener(v -> {
                // 埋点：点击领取章节奖励
                if (!TextUtils.isEmpty(fromExit)) {
                    // With fromExit set, only the exit event is logged; otherwise the event
                    // carries the fixed source value.
                    Analytics.getInstance().logEvent("chapter_envelope_receive_from_exit");
                } else {
                    Analytics.getInstance().logEventWithValue("chapter_envelope_receive", "二级界面");

                }


                // Throttles chapter claims. lastClaimTime starts at 0, so the first tap always
                // passes. A second tap 90000 ms later has delta 90000, which is not above 120000,
                // so it only toasts, and a delta of exactly 120000 is refused too because the test
                // is strict. The time is stamped when the ad load starts, so a failed load also
                // starts the wait. The field belongs to the instance, so a newly opened screen
                // starts from 0 again.
                long now = System.currentTimeMillis();
                long delta = now - lastClaimTime;
                if (delta > claimIntervalMs) {
                    // 可以领取
                    loadRewardAd();

                    lastClaimTime = now;
                } else {
                    ToastUtils.showShortToast("休息一下,稍后领取~");
                }
            });
        } else {
            // 任务没完成
            earnReadEarnTv.setBackgroundResource(R.drawable.task_start_color_bg);
            earnReadEarnTv.setTextColor(Color.parseColor("#EE7138"));
            earnReadEarnTv.setText("去阅读");
            earnReadEarnTv.setOnClickListener(clickGoToRead);
        }

        // 设置5分钟任务
        if (PrefsHelper.getBoolean("read_5_min_task_is_get", false)) {
            // Each milestone block below checks in the same order. The stored claimed flag comes
            // first and shows the label as done, grey, with no click. Reached minutes come next:
            // the label is hidden and the red packet is wired to claimTaskReward. Otherwise the
            // label links to reading. The flag key read here is the prefKey passed to
            // claimTaskReward, which is what ties a successful claim to the done state.
            earnRead5MinTv.setVisibility(View.VISIBLE);
            earnRead5MinRedPackIv.setVisibility(View.GONE);
            earnRead5MinTv.setText("已完成");
            earnRead5MinTv.setTextColor(Color.parseColor("#8A8A8A"));
            earnRead5MinTv.setBackground(completeColorBg);
            earnRead5MinTv.setOnClickListener(null);
        } else if (ReadTimeTracker.isRead5MinReached()) {
            earnRead5MinTv.setVisibility(View.GONE);
            // Only the red packet is clickable in this state; the hidden label keeps whatever
            // listener it had before.
            earnRead5MinRedPackIv.setVisibility(View.VISIBLE);
            earnRead5MinRedPackIv.setOnClickListener(v ->
                    claimTaskReward("tsk_read_jiayou_5min",
                            "读书5分钟奖励", AppConfigProvider.getReadTaskCoin("5min"), "read_5_min_task_is_get", "5min")
            );
        } else {
            earnRead5MinTv.setVisibility(View.VISIBLE);
            earnRead5MinRedPackIv.setVisibility(View.GONE);
            earnRead5MinTv.setOnClickListener(clickGoToRead);
            earnRead5MinTv.setText("去阅读");
            earnRead5MinTv.setBackground(startColorBg);
            earnRead5MinTv.setOnClickListener(clickGoToRead);
        }

        // 设置10分钟任务
        if (PrefsHelper.getBoolean("read_10_min_task_is_get", false)) {
            earnRead10MinTv.setVisibility(View.VISIBLE);
            earnRead10MinRedPackIv.setVisibility(View.GONE);
            earnRead10MinTv.setText("已完成");
            earnRead10MinTv.setTextColor(Color.parseColor("#8A8A8A"));
            earnRead10MinTv.setBackground(completeColorBg);
            earnRead10MinTv.setOnClickListener(null);
        } else if (ReadTimeTracker.isRead10MinReached()) {
            earnRead10MinTv.setVisibility(View.GONE);
            earnRead10MinRedPackIv.setVisibility(View.VISIBLE);
            earnRead10MinRedPackIv.setOnClickListener(v ->
                    claimTaskReward("tsk_read_jiayou_10min",
                            "读书10分钟奖励", AppConfigProvider.getReadTaskCoin("10min"), "read_10_min_task_is_get", "10min")
            );
        } else {
            earnRead10MinTv.setVisibility(View.VISIBLE);
            earnRead10MinRedPackIv.setVisibility(View.GONE);
            earnRead10MinTv.setOnClickListener(clickGoToRead);
            earnRead10MinTv.setText("去阅读");
            earnRead10MinTv.setBackground(startColorBg);
            earnRead10MinTv.setOnClickListener(clickGoToRead);
        }

        // 设置15分钟任务
        if (PrefsHelper.getBoolean("read_15_min_task_is_get", false)) {
            earnRead15MinTv.setVisibility(View.VISIBLE);
            earnRead15MinRedPackIv.setVisibility(View.GONE);
            earnRead15MinTv.setText("已完成");
            earnRead15MinTv.setTextColor(Color.parseColor("#8A8A8A"));
            earnRead15MinTv.setBackground(completeColorBg);
            earnRead15MinTv.setOnClickListener(null);
        } else if (ReadTimeTracker.isRead15MinReached()) {
            earnRead15MinTv.setVisibility(View.GONE);
            earnRead15MinRedPackIv.setVisibility(View.VISIBLE);
            earnRead15MinRedPackIv.setOnClickListener(v ->
                    claimTaskReward("tsk_read_jiayou_15min",
                            "读书15分钟奖励", AppConfigProvider.getReadTaskCoin("15min"), "read_15_min_task_is_get", "15min")
            );
        } else {
            earnRead15MinTv.setVisibility(View.VISIBLE);
            earnRead15MinRedPackIv.setVisibility(View.GONE);
            earnRead15MinTv.setOnClickListener(clickGoToRead);
            earnRead15MinTv.setText("去阅读");
            earnRead15MinTv.setBackground(startColorBg);
            earnRead15MinTv.setOnClickListener(clickGoToRead);
        }

        // 设置30分钟任务
        if (PrefsHelper.getBoolean("read_30_min_task_is_get", false)) {
            earnRead30MinTv.setVisibility(View.VISIBLE);
            earnRead30MinRedPackIv.setVisibility(View.GONE);
            earnRead30MinTv.setText("已完成");
            earnRead30MinTv.setTextColor(Color.parseColor("#8A8A8A"));
            earnRead30MinTv.setBackground(completeColorBg);
            earnRead30MinTv.setOnClickListener(null);
        } else if (ReadTimeTracker.isRead30MinReached()) {
            earnRead30MinTv.setVisibility(View.GONE);
            earnRead30MinRedPackIv.setVisibility(View.VISIBLE);
            earnRead30MinRedPackIv.setOnClickListener(v ->
                    claimTaskReward("tsk_read_jiayou_30min",
                            "读书30分钟奖励", AppConfigProvider.getReadTaskCoin("30min"), "read_30_min_task_is_get", "30min")
            );
        } else {
            earnRead30MinTv.setVisibility(View.VISIBLE);
            earnRead30MinRedPackIv.setVisibility(View.GONE);
            earnRead30MinTv.setOnClickListener(clickGoToRead);
            earnRead30MinTv.setText("去阅读");
            earnRead30MinTv.setBackground(startColorBg);
            earnRead30MinTv.setOnClickListener(clickGoToRead);
        }

        // 设置60分钟任务
        if (PrefsHelper.getBoolean("read_60_min_task_is_get", false)) {
            earnRead60MinTv.setVisibility(View.VISIBLE);
            earnRead60MinRedPackIv.setVisibility(View.GONE);
            earnRead60MinTv.setText("已完成");
            earnRead60MinTv.setTextColor(Color.parseColor("#8A8A8A"));
            earnRead60MinTv.setBackground(completeColorBg);
            earnRead60MinTv.setOnClickListener(null);
        } else if (ReadTimeTracker.isRead60MinReached()) {
            earnRead60MinTv.setVisibility(View.GONE);
            earnRead60MinRedPackIv.setVisibility(View.VISIBLE);
            earnRead60MinRedPackIv.setOnClickListener(v ->
                    claimTaskReward("tsk_read_jiayou_60min",
                            "读书60分钟奖励", AppConfigProvider.getReadTaskCoin("60min"), "read_60_min_task_is_get", "60min")
            );
        } else {
            earnRead60MinTv.setVisibility(View.VISIBLE);
            earnRead60MinRedPackIv.setVisibility(View.GONE);
            earnRead60MinTv.setOnClickListener(clickGoToRead);
            earnRead60MinTv.setText("去阅读");
            earnRead60MinTv.setBackground(startColorBg);
            earnRead60MinTv.setOnClickListener(clickGoToRead);
        }

        // 设置90分钟任务
        if (PrefsHelper.getBoolean("read_90_min_task_is_get", false)) {
            earnRead90MinTv.setVisibility(View.VISIBLE);
            earnRead90MinRedPackIv.setVisibility(View.GONE);
            earnRead90MinTv.setText("已完成");
            earnRead90MinTv.setTextColor(Color.parseColor("#8A8A8A"));
            earnRead90MinTv.setBackground(completeColorBg);
            earnRead90MinTv.setOnClickListener(null);
        } else if (ReadTimeTracker.isRead90MinReached()) {
            earnRead90MinTv.setVisibility(View.GONE);
            earnRead90MinRedPackIv.setVisibility(View.VISIBLE);
            earnRead90MinRedPackIv.setOnClickListener(v ->
                    claimTaskReward("tsk_read_jiayou_90min",
                            "读书90分钟奖励", AppConfigProvider.getReadTaskCoin("90min"), "read_90_min_task_is_get", "90min")
            );
        } else {
            earnRead90MinTv.setVisibility(View.VISIBLE);
            earnRead90MinRedPackIv.setVisibility(View.GONE);
            earnRead90MinTv.setOnClickListener(clickGoToRead);
            earnRead90MinTv.setText("去阅读");
            earnRead90MinTv.setBackground(startColorBg);
            earnRead90MinTv.setOnClickListener(clickGoToRead);
        }

        // 设置120分钟任务
        if (PrefsHelper.getBoolean("read_120_min_task_is_get", false)) {
            earnRead120MinTv.setVisibility(View.VISIBLE);
            earnRead120MinRedPackIv.setVisibility(View.GONE);
            earnRead120MinTv.setText("已完成");
            earnRead120MinTv.setTextColor(Color.parseColor("#8A8A8A"));
            earnRead120MinTv.setBackground(completeColorBg);
            earnRead120MinTv.setOnClickListener(null);
        } else if (ReadTimeTracker.isRead120MinReached()) {
            earnRead120MinTv.setVisibility(View.GONE);
            earnRead120MinRedPackIv.setVisibility(View.VISIBLE);
            earnRead120MinRedPackIv.setOnClickListener(v ->
                    claimTaskReward("tsk_read_jiayou_120min",
                            "读书120分钟奖励", AppConfigProvider.getReadTaskCoin("120min"), "read_120_min_task_is_get", "120min")
            );
        } else {
            earnRead120MinTv.setVisibility(View.VISIBLE);
            earnRead120MinRedPackIv.setVisibility(View.GONE);
            earnRead120MinTv.setOnClickListener(clickGoToRead);
            earnRead120MinTv.setText("去阅读");
            earnRead120MinTv.setBackground(startColorBg);
            earnRead120MinTv.setOnClickListener(clickGoToRead);
        }

        // 设置180分钟任务
        if (PrefsHelper.getBoolean("read_180_min_task_is_get", false)) {
            earnRead180MinRedPackIv.setVisibility(View.GONE);
            earnRead180MinTv.setVisibility(View.VISIBLE);
            earnRead180MinTv.setText("已完成");
            earnRead180MinTv.setTextColor(Color.parseColor("#8A8A8A"));
            earnRead180MinTv.setBackground(completeColorBg);
            earnRead180MinTv.setOnClickListener(null);
        } else if (ReadTimeTracker.isRead180MinReached()) {
            earnRead180MinTv.setVisibility(View.GONE);
            earnRead180MinRedPackIv.setVisibility(View.VISIBLE);
            earnRead180MinRedPackIv.setOnClickListener(v ->
                    claimTaskReward("tsk_read_jiayou_180min",
                            "读书180分钟奖励", AppConfigProvider.getReadTaskCoin("180min"), "read_180_min_task_is_get", "180min")
            );
        } else {
            // Same three states as the other milestones; here the red packet is hidden before the
            // label is shown, with the same end result.
            earnRead180MinRedPackIv.setVisibility(View.GONE);
            earnRead180MinTv.setVisibility(View.VISIBLE);
            earnRead180MinTv.setOnClickListener(clickGoToRead);
            earnRead180MinTv.setText("去阅读");
            earnRead180MinTv.setBackground(startColorBg);
            earnRead180MinTv.setOnClickListener(clickGoToRead);
        }
    }


    /**
     * Returns whatever the most recent launch stored, or the initial value if launch has not run
     * in this process.
     */
    public static String getFromExit() {
        return fromExit;
    }
}
