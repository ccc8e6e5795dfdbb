/*
 * Runs a daily prize wheel whose limit, counters, refresh date and reward-video schedule are kept
 * in preferences. refreshDailyLimit resets them when the configured refresh is due, and each
 * finished spin adds one to the used count. A tap on go_iv or on the wheel's own start button goes
 * through trySpin and showRewardAdOrSpin, which may first play a reward video, to spin. spin picks
 * coins, full-screen ad or box and starts the wheel; when the wheel stops, showPrize claims or
 * shows that prize. The spinning flag blocks new spins until the prize dialog closes or a claim or
 * ad load fails. finish may first show an exit guide, and exitPage decides where the user goes
 * next.
 */
package com.melrilin.punch.app.acts.dailyturntable;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity._BaseActivity;
import com.melrilin.punch.app.acts.base.ActExitGuideDialog;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.melrilin.punch.app.view.dialog.FullFLAdDialog;
import com.web.ibook.ui.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.AdConfig;
import unnamed.AdEvent;
import unnamed.AdEventLogger;
import unnamed.AdManager;
import unnamed.AdRequestFactory;
import unnamed.AdRewardLoader;
import unnamed.AdSlots;
import unnamed.Analytics;
import unnamed.AppConfigProvider;
import unnamed.Clock;
import unnamed.DoubleRewardResult;
import unnamed.LogUtil;
import unnamed.PrefsHelper;
import unnamed.RandomUtils;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.RotateListener;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class DailyTurntableActivity extends _BaseActivity {

    @BindView(R.id.wheelSurfView)
    public DailyTurntableWheelSurfView dailyTurntableWheelSurfView;
    @BindView(R.id.go_iv)
    public ImageView goIv;
    @BindView(R.id.left_times_tv)
    public TextView leftTimesTv;
    @BindView(R.id.tv_refresh_time)
    public TextView tvRefreshTime;
    @BindView(R.id.ad_banner_card)
    public CardView adBannerCard;

    // 当前奖励金币
    public int awardCoins = 0;
    public Unbinder unbinder;
    public String refreshTimeText;
    /**
     * Set when the wheel starts turning. It is cleared by a prize dialog's dismiss listener, or
     * when a coin claim or ad load fails. trySpin ignores taps while it is true.
     */
    public boolean spinning = false;
    // 本次抽到的是什么抽取类型：0-金币；1-全屏广告；2-宝箱
    public int drawType = 1;
    /**
     * Full-screen ad requested by loadAdAndSpin; showPrize passes it to the FullFLAdDialog when a
     * drawType 1 spin ends.
     */
    public AdManager.AdLoader pendingAd;
    /**
     * Set by exitPage so that the finish call that follows ends the activity instead of showing
     * the exit guide again.
     */
    public boolean exitConfirmed = false;

    // 判断次数是否全部用完
    public static boolean timesExhausted = false; // 默认为 未用完

    /**
     * Static and random at class load. Each box prize passes it to DailyTurntableBoxCoinDialog and
     * then flips it, so successive box prizes in one process get alternating values.
     */
    public static boolean boxCoinFlag = new Random().nextInt(2) == 0;

    /**
     * Compares the used count with the stored daily total, falling back to the configured total
     * when none is stored; with a total of 10 and 10 used it returns true. It does not apply a due
     * refresh itself: onCreate has already run refreshDailyLimit through initData before calling
     * it.
     */
    public static boolean isTurntableExhausted() {
        int allTimes = PrefsHelper.getInt("sp_lottery_turntable_all_times", AppConfigProvider.getTurntableTotalTimes());
        int usedTimes = PrefsHelper.getInt("sp_lottery_turntable_used_times", 0);
        if (usedTimes >= allTimes) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_turntable_act_layout);
        unbinder = ButterKnife.bind(this);
        initData();
        initView();
        setRotateListener();
        timesExhausted = isTurntableExhausted();
    }

    public final void initData() {
        refreshDailyLimit();
        AdEventLogger.preloadAd(AdSlots.rewardVideoSlot(), this);
    }

    @SuppressLint("SetTextI18n")
    public final void initView() {

        // Remaining spins are the stored total minus the used count; a total of 10 with 3 used
        // shows 7.
        int allTimes = PrefsHelper.getInt("sp_lottery_turntable_all_times", AppConfigProvider.getTurntableTotalTimes());
        int usedTimes = PrefsHelper.getInt("sp_lottery_turntable_used_times", 0);
        leftTimesTv.setText("剩余次数:" + (allTimes - usedTimes));
        refreshRefreshTimeText();
    }

    @OnClick({R.id.back_iv, R.id.go_iv})
    public void viewClick(View view) {
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.go_iv:
                map.put("from", "下按钮");
                Analytics.getInstance().logEventWithParams("turntable_task_click_run", map);
                trySpin();
                break;
        }
    }

    /**
     * The limit checked here is the configured total from AppConfigProvider, not the stored
     * sp_lottery_turntable_all_times that initView and isTurntableExhausted read.
     */
    public final void trySpin() {
        // A spin is still turning or its prize dialog is still open.
        if (spinning) {
            return;
        }
        // A refresh that fell due while the page stayed open resets the counters read below.
        refreshDailyLimit();
        int usedTimes = PrefsHelper.getInt("sp_lottery_turntable_used_times", 0);
        int allTimes = AppConfigProvider.getTurntableTotalTimes();
        if (usedTimes >= allTimes) {
            // refreshTimeText holds the day word and HH:mm time built by refreshRefreshTimeText.
            ToastUtils.showShortToast("次数已用完，请" + this.refreshTimeText + "再来吧");
            return;
        }
        showRewardAdOrSpin();
    }

    /**
     * 抽到金币时的行为
     */
    public final void claimPrize() {
        // Asks the server to credit awardCoins. The spin counts as used only on success, so a
        // failed claim leaves the count unchanged and frees the wheel.
        AdRewardLoader.claimCoins(this, "lottery_turntable_task",
                awardCoins, 0, "天天转金币", new ApiCallback<RewardResult>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        spinning = false;
                        ToastUtils.showShortToast("奖励领取失败" + msg + "  " + code);
                    }

                    @Override
                    public void onSuccess(RewardResult result) {
                        // 标记用户已使用过转盘
                        if (PrefsHelper.getInt("sp_task_user_turn_table", 0) == 0) {
                            PrefsHelper.putInt("sp_task_user_turn_table", 1);
                        }

                        // Counting happens only after the server confirms, unlike ad and box
                        // prizes, which showPrize counts at once.
                        recordTimesUsed();
                        AwardCoinDarkDialog awardCoinDialog = new AwardCoinDarkDialog(DailyTurntableActivity.this);
                        awardCoinDialog.setPrimarySlot(AdSlots.awardPrimarySlot());
                        awardCoinDialog.setSecondarySlot(AdSlots.awardSecondarySlot());
                        awardCoinDialog.setCoinText("恭喜获得 %d 金币", awardCoins);
                        // 是否开启双倍奖励
                        if (AppConfigProvider.isDoubleCoinEnabled()) {
                            awardCoinDialog.setDoubleButton(AdSlots.rewardVideoSlot(), "看视频领取双倍金币",
                                    awardCoins);
                            awardCoinDialog.setButtonBadge("x2", true);
                            awardCoinDialog.setOnActionListener(new AwardCoinDarkDialog.OnActionListener() {
                                @Override
                                public void onAction(AwardCoinDarkDialog rewardDialog) {
                                    super.onAction(rewardDialog);
                                    rewardDialog.dismiss();
                                    // The record id returned by the first claim ties the double
                                    // claim to it.
                                    awardDoubleCoins(result.data.detail.id, awardCoins);

                                }
                            });
                        }
                        awardCoinDialog.display(DailyTurntableActivity.this);
                        // After a successful claim, closing this dialog is what frees the wheel.
                        awardCoinDialog.setOnDismissListener(dialog -> spinning = false);
                    }
                });
    }

    public final void recordTimesUsed() {
        // Read-modify-write of the used count. initView then refreshes the remaining-times label,
        // unless the page has closed (and unbound its views) while a claim was pending.
        PrefsHelper.putInt("sp_lottery_turntable_used_times",
                PrefsHelper.getInt("sp_lottery_turntable_used_times", 0) + 1);
        if (leftTimesTv != null) {
            initView();
        }
    }

    /**
     * Sends the first claim's record id with a multiplier of 2. The success dialog shows the coins
     * argument with its own ad slots and has no double button. A failed double claim only shows a
     * toast.
     */
    public final void awardDoubleCoins(String recordId, int coins) {
        AdRewardLoader.claimDoubleCoins(this, "lottery_turntable_task", recordId, 2, "天天转金币", new ApiCallback<DoubleRewardResult>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShortToast("翻倍失败：" + msg);
            }

            @Override
            public void onSuccess(DoubleRewardResult result) {
                AwardCoinDarkDialog awardCoinDialog = new AwardCoinDarkDialog(DailyTurntableActivity.this);
                awardCoinDialog.setCoinText("恭喜获取 %d 金币", coins);
                awardCoinDialog.setPrimarySlot(AdConfig.AdConfigHolder.doubleAwardPrimarySlot());
                awardCoinDialog.setSecondarySlot(AdConfig.AdConfigHolder.doubleAwardSecondarySlot());
                awardCoinDialog.display(DailyTurntableActivity.this);
            }
        });
    }

    /**
     * The wheel view reports its start-button taps and the end of each rotation. Taps go through
     * the same trySpin as go_iv, logged with a different from value.
     */
    public final void setRotateListener() {
        dailyTurntableWheelSurfView.setDailyTurntableRotateListener(new RotateListener() {
            @Override
            public void onRotating(ValueAnimator animator) {
            }

            @Override
            public void onRotateEnd(int position, String prizeName) {
                showPrize();
            }

            @Override
            public void onStartClick(ImageView startBtn) {
                Map<String, String> map = new HashMap<>();
                map.put("from", "上按钮");
                Analytics.getInstance().logEventWithParams("turntable_task_click_run", map);
                trySpin();
            }
        });
    }

    /**
     * 转盘转动结束后的行为
     */
    public final void showPrize() {
        timesExhausted = true;
        if (drawType == 0) { // 金币
            claimPrize();
        } else if (drawType == 1) { // 全屏广告
            // Ad and box prizes count the spin immediately; only coin prizes wait for the server.
            recordTimesUsed();
            FullFLAdDialog adDialog = new FullFLAdDialog(this);
            if (pendingAd != null) {
                adDialog.setAdLoader(pendingAd);
            }
            adDialog.setOnDismissListener(dialog -> spinning = false);
        } else { // box
            recordTimesUsed();
            // The box flag flips after use. Setting sp_show_box_dialog stops decideSpinResult from
            // forcing a box until refreshDailyLimit clears the flag.
            Dialog boxDialog = new DailyTurntableBoxCoinDialog(this, boxCoinFlag);
            boxDialog.show();
            boxDialog.setOnDismissListener(dialog -> spinning = false);
            boxCoinFlag = !boxCoinFlag;
            PrefsHelper.putBoolean("sp_show_box_dialog", true);
        }
    }

    /**
     * The go button pulses on every spin. Coin results start the wheel at once with 1 and box
     * results with 2. The ad result first loads the ad and starts the wheel with 2 only once
     * loading succeeds, so spinning stays false while the ad loads.
     */
    public final void spin() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.lottery_scale_anim);
        animation.setInterpolator(new LinearInterpolator());
        goIv.startAnimation(animation);
        drawType = decideSpinResult();
        if (drawType == 0) { //提前给出金币数量
            dailyTurntableWheelSurfView.startRotate(1);
            spinning = true;
        } else if (drawType == 1) { //先加载全屏广告
            loadAdAndSpin();
        } else { // 抽到宝箱
            dailyTurntableWheelSurfView.startRotate(2);
            spinning = true;
        }
    }

    /**
     * Priority: a forced box when exactly 9 spins are used today and no box has been shown yet;
     * otherwise coins when the configured amount is non-zero; otherwise box or ad. For example, 9
     * used with the flag false returns 2, and 3 used with coins set to 50 returns 0 and sets
     * awardCoins to 50.
     */
    public final int decideSpinResult() {
        int curTimes = PrefsHelper.getInt("sp_lottery_turntable_used_times", 0);
        // 已抽九次且未展示过宝箱
        if (!PrefsHelper.getBoolean("sp_show_box_dialog", false)
                && curTimes == 9) {
            return 2;
        }

        int coins = AppConfigProvider.getTurntableCoins();
        // With coins configured as 0, RandomUtils.randomChance(10) picks box over ad.
        if (coins == 0) {
            if (RandomUtils.randomChance(10)) {
                return 2;
            }
            return 1;
        }
        awardCoins = coins;
        return 0;
    }

    /**
     * A loading state is shown while the ad loads. On failure the wheel never turns and no spin is
     * counted; on success spinning is set before the rotation starts.
     */
    public final void loadAdAndSpin() {
        showLoading("");
        String adSlot = AdSlots.fullScreenSlot();
        pendingAd = AdManager.getInstance().loadAd(this, adSlot, AdRequestFactory.createRequest(this, adSlot));
        pendingAd.setLoadListener(success -> {
            hideLoading();
            if (!success) {
                ToastUtils.showShortToast("网络异常，请稍后再试...");
                spinning = false;
                return;
            }
            spinning = true;
            dailyTurntableWheelSurfView.startRotate(2);
        });
    }

    /**
     * The stored date is the last refresh time in milliseconds, kept as a string. A missing or
     * unparseable value leaves 0, which is then passed to the due check. When a refresh is due,
     * the date becomes now, the used count and reward-video mark go to 0, the total is reloaded
     * from config, a new reward-video gap is drawn, and the box flag is cleared.
     */
    public final void refreshDailyLimit() {
        String dateStr = PrefsHelper.getString("sp_lottery_turntable_date", "0");
        long dateTime = 0L;
        try {
            dateTime = Long.parseLong(dateStr);
        } catch (NumberFormatException e) {

        }

        if (AppConfigProvider.isTurntableRefreshDue(dateTime)) {
            PrefsHelper.putString("sp_lottery_turntable_date",
                    Clock.now().getTime() + "");
            PrefsHelper.putInt("sp_lottery_turntable_used_times", 0);
            PrefsHelper.putInt("sp_lottery_turntable_all_times", AppConfigProvider.getTurntableTotalTimes());
            PrefsHelper.putInt("sp_lottery_turntable_preshowrv_times", 0);
            PrefsHelper.putInt("sp_lottery_turntable_needshowrv_times",
                    RandomUtils.randomFromArray(4, 5));
            PrefsHelper.putBoolean("sp_show_box_dialog", false);
        }

    }

    public final void refreshRefreshTimeText() {
        // Unlike refreshDailyLimit, this parse has no catch, so the stored date must be numeric
        // when initView reaches here.
        long lastRefreshTime = Long.parseLong(PrefsHelper.getString("sp_lottery_turntable_date", "0"));

        // 已知刷新时间，展示给用户看
        Date current = Clock.now();
        Date nextRefreshDate = AppConfigProvider.getTurntableRefreshDate(lastRefreshTime);
        StringBuffer labelText = new StringBuffer();
        StringBuffer toastText = new StringBuffer();

        // Compares the next refresh with now: the same calendar day gives the today word, any
        // other day the tomorrow word.
        if (!Clock.isSameDay(current, nextRefreshDate)) {
            labelText.append("明日 ");
            toastText.append("明日 ");
        } else {
            labelText.append("今日 ");
            toastText.append("今日 ");
        }

        // Formats a 24-hour time in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String refreshTime = format.format(nextRefreshDate);
        labelText.append(refreshTime);
        toastText.append(refreshTime);
        // labelText gets the bonus-times suffix for the label. toastText keeps only day and time,
        // for the exhausted toast in trySpin.
        labelText.append(" 另赠").append(AppConfigProvider.getTurntableBonusTimes() + "").append(" 次");
        refreshTimeText = toastText.toString();
        tvRefreshTime.setText(labelText.toString());
    }

    /**
     * Reward-video gate: once the spins used since the last shown video reach the stored gap, a
     * video plays and the spin runs after it closes. For example, 7 used, a mark of 2 and a gap of
     * 5 gives 5, which is not below 5, so the video shows. If showAd returns false, the spin runs
     * at once and the mark stays. Below the gap the spin runs directly.
     */
    public final void showRewardAdOrSpin() {
        refreshDailyLimit();
        int curTimes = PrefsHelper.getInt("sp_lottery_turntable_used_times", 0);
        int preShowRvTimes = PrefsHelper.getInt("sp_lottery_turntable_preshowrv_times", 0);
        // Defaults to a gap of 5 when no gap has been stored yet.
        int showRvTimes = PrefsHelper.getInt("sp_lottery_turntable_needshowrv_times", 5);

        LogUtil.log("curTimes=" + curTimes + " preShowRvTimes=" + preShowRvTimes + " showRvTimes=" + showRvTimes);
        if (showRvTimes <= curTimes - preShowRvTimes) {
            if (AdEventLogger.showAd(AdSlots.rewardVideoSlot(), this, new AdEventLogger.AdShowListener() {
                @Override
                public void onAdShow() {
                    super.onAdShow();

                }

                @Override
                public void onAdClose() {
                    super.onAdClose();
                    spin();
                }

                @Override
                public void onAdError() {
                    super.onAdError();
                }
            })) {
                // Only a shown video moves the mark to the current count and draws a new gap, so
                // the next video comes that many spins later.
                PrefsHelper.putInt("sp_lottery_turntable_preshowrv_times",
                        curTimes);
                PrefsHelper.putInt("sp_lottery_turntable_needshowrv_times",
                        RandomUtils.randomFromArray(4, 5));
            } else {
                spin();
            }
        } else {
            spin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, which is why recordTimesUsed checks leftTimesTv before
        // refreshing the label.
        unbinder.unbind();
    }

    @Override
    public void finish() {
        if (exitConfirmed) {
            super.finish();
            return;
        }
        boolean guideShown = ActExitGuideDialog.showIfNeeded(this, 2, (dialog) -> {
            dialog.dismiss();
            exitPage(true);
        });
        if (guideShown) {
            return;
        }
        exitPage(false);
    }

    /**
     * Posts a SHOW_AD event tagged with the launch source. If the user chose to return, or this
     * page was opened from the exit guide itself, MainActivity opens on the task tab; when it is
     * already in the task, CLEAR_TOP closes the activities above it. Otherwise the second finish
     * call now passes the exitConfirmed check.
     */
    public final void exitPage(boolean returnMain) {
        String fromName = getIntent().getStringExtra("LAUNCH_FROM_NAME");
        EventBus.getDefault().post(new AdEvent(AdEvent.AdEventType.SHOW_AD, fromName));
        boolean alreadyShowActExitDialog = TextUtils.equals(fromName, ActExitGuideDialog.class.getCanonicalName());
        exitConfirmed = true;
        if (returnMain || alreadyShowActExitDialog) {
            // 跳转到首页任务界面
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("showTab", MainActivity.TabIndex.tabTask);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

}
