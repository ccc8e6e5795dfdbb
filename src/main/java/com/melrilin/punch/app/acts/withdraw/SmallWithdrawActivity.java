/*
 * Runs a spin-the-wheel screen where each spin uses up a per-round allowance of tries and then
 * leads to a prize dialog or an ad-backed coin reward. onCreate binds views, fills the wheel from
 * WithdrawManager amounts and reads the remaining tries into lastTimes, which each prize path then
 * refreshes from consumeLastTimes. A start tap first shows a dialog, and dismissing it triggers
 * spinWheel, where the landing position picks the outcome. Leaving is intercepted by finish, which
 * shows a tip dialog until allowFinish is set or the daily withdrawal is done. A reminder entry
 * schedules permission-gated notifications and hides itself once a stored flag says they are on.
 */
package com.melrilin.punch.app.acts.withdraw;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.ScratchCardListActivity;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.activity._BaseActivity;
import com.melrilin.punch.app.view.dialog.TixianTipDialog;
import com.web.CircleNineWheel.CircleLuckyMonkeyPanelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import unnamed.PermissionUtils;
import unnamed.AdConfig;
import unnamed.Analytics;
import unnamed.PrefsHelper;
import unnamed.ToastUtils;
import unnamed.NotificationUtils;
import unnamed.BitmapCache;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.DateUtil;
import unnamed.AdRewardLoader;
import unnamed.WithdrawManager;
import unnamed.WheelItem;
import unnamed.AdManager;
import unnamed.AdEventLogger;

/**
 * Description: 小额提现
 */
public class SmallWithdrawActivity extends _BaseActivity {

    @BindView(R.id.nine_monkey_view)
    public CircleLuckyMonkeyPanelView nineMonkeyView;
    @BindView(R.id.nine_monkey_start_view)
    public ImageView nineMonkeyStartView;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
    public ImageView title;
    @BindView(R.id.nextOpenTime_tv)
    public TextView nextOpenTimeTv;
    @BindView(R.id.LastTimes_tv)
    public TextView LastTimesTv;
    @BindView(R.id.remind_me_layout)
    public LinearLayout remindMeLayout;
    public Random random = new Random();

    /**
     * Shared by every start tap, so spinWheel runs only after the pre-spin dialog is closed,
     * however it is closed.
     */
    public DialogInterface.OnDismissListener dismissListener = dialog -> spinWheel();
    /**
     * Remaining tries shown in LastTimesTv. initView reads it from WithdrawManager, and each
     * awarded spin replaces it with the value consumeLastTimes returns. onStartClick and the exit
     * dialog's continue path both check it.
     */
    public int lastTimes;
    /**
     * Gate for finish: while false, finish shows the tip dialog instead of closing. Each dialog
     * path that really leaves sets it to true first, so the repeated finish call goes through.
     */
    public boolean allowFinish = false; //允许结束
    /**
     * Held so a restart can cancel the previous pulse and onDestroy can stop it.
     */
    public AnimatorSet pulseAnimator;

    /**
     * The from value only reaches the analytics event; the intent carries no extras.
     */
    public static void launch(Context context, String from) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("from", from);
        Analytics.getInstance().trackEventWithParams("lottery_page", extra);
        context.startActivity(new Intent(context, SmallWithdrawActivity.class));
    }

    /**
     * Scales the start button through 0.9, 1, 1.05 and back to 0.9 over 800 ms on a linear curve,
     * looping forever. The repeat settings go on the two child animators so the pulse keeps
     * looping. An earlier running set is cancelled so only one pulse drives the view.
     */
    public final void startPulseAnimation() {
        ValueAnimator scaleAnimatorX = ObjectAnimator.ofFloat(nineMonkeyStartView, "scaleX", .9f, 1f, 1.05f, .9f);
        ValueAnimator scaleAnimatorY = ObjectAnimator.ofFloat(nineMonkeyStartView, "scaleY", .9f, 1f, 1.05f, .9f);
        scaleAnimatorX.setRepeatMode(ObjectAnimator.RESTART);
        scaleAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimatorY.setRepeatMode(ObjectAnimator.RESTART);
        scaleAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        pulseAnimator = new AnimatorSet();
        pulseAnimator.setDuration(800);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.play(scaleAnimatorX).with(scaleAnimatorY);
        pulseAnimator.start();
    }

    public final void checkCalendarPermission() {
        // Request code 1024 is matched in onRequestPermissionsResult, which calls scheduleRemind
        // on grant.
        if (!PermissionUtils.hasPermissions(this)) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1024);
        } else {
            scheduleRemind();
        }
    }

    /**
     * Schedules three reminders for today at 09:00, 12:00 and 19:00 and also shows one
     * notification right away. If at least one schedule call reports success, the enabled flag is
     * stored, a toast and an event fire, and updateRemindVisibility then hides the entry. If all
     * three fail, the entry stays visible for another try.
     */
    public final void scheduleRemind() {
        String today = DateUtil.formatNow(DateUtil.DATE_FORMAT);
        long remindTime1 = DateUtil.parseDateTime(today + " 09:00:00", DateUtil.DATE_TIME_FORMAT);
        long remindTime2 = DateUtil.parseDateTime(today + " 12:00:00", DateUtil.DATE_TIME_FORMAT);
        long remindTime3 = DateUtil.parseDateTime(today + " 19:00:00", DateUtil.DATE_TIME_FORMAT);
        boolean suc1 = NotificationUtils.scheduleReminder(this, "即将开启:“八戒追书”瓜分1亿活动", "现金+大额金币，打开应用参与>>", remindTime1);
        boolean suc2 = NotificationUtils.scheduleReminder(this, "交易注意：“八戒追书”无门槛提现已开放", "建议20分钟内进入并提现", remindTime2);
        NotificationUtils.showNotification(this, "你的账户于8:00成功到账\u00a52.88...");
        boolean suc3 = NotificationUtils.scheduleReminder(this, "聚财提醒：今日最后一场瓜分1亿正在进行中~", "先到先得，手慢无", remindTime3);
        if (suc1 || suc3 || suc2) {
            PrefsHelper.putBoolean("small_amount_remind_open", true);
            ToastUtils.showShortToast("开启提醒成功！");
            Analytics.getInstance().trackEvent("lottery_remind");
        }
        updateRemindVisibility();
    }

    public final void spinWheel() {
        // Counts every spin in preferences, incrementing before the spin starts, so the total
        // includes spins whose reward later fails.
        long clickTimes = PrefsHelper.getLong("click_withdraw_wheel", 0);
        PrefsHelper.putLong("click_withdraw_wheel", ++clickTimes);

        Analytics.getInstance().trackEvent("lottery_start");
        // pickAmount returns a pair. Element 0 is passed to startSpin; element 1 is the coin
        // amount used when the wheel lands on any position other than 1, 3 or 5.
        int[] info = WithdrawManager.getInstance().pickAmount();
        nineMonkeyView.startSpin(info[0], position -> {
            // Positions 1, 5 and 3 each open their own dialog and consume a try at once; the event
            // names pair them with the cash, reading and game outcomes.
            if (position == 1) {
                withDrawHandKingDialog dialog = new withDrawHandKingDialog(this);
                dialog.show();
                lastTimes = WithdrawManager.getInstance().consumeLastTimes();
                LastTimesTv.setText(String.valueOf(lastTimes));
                Analytics.getInstance().trackEvent("lottery_cash");
            } else if (position == 5) {
                withDrawPlayDialog dialog = new withDrawPlayDialog(this);
                dialog.show();
                lastTimes = WithdrawManager.getInstance().consumeLastTimes();
                LastTimesTv.setText(String.valueOf(lastTimes));
                Analytics.getInstance().trackEvent("lottery_read");
            } else if (position == 3) {
                withDrawBookDialog dialog = new withDrawBookDialog(this);
                dialog.show();
                lastTimes = WithdrawManager.getInstance().consumeLastTimes();
                LastTimesTv.setText(String.valueOf(lastTimes));
                Analytics.getInstance().trackEvent("lottery_game");
            } else {
                // Coin outcomes consume a try only once the reward call succeeds inside
                // rewardCoin; on error the count stays unchanged.
                rewardCoin("small_withdraw_reward_coin", info[1], "活动获得金币");
            }
        });
    }

    /**
     * Ignores taps while the wheel turns so a second spin cannot start, and refuses at zero or
     * fewer tries. Otherwise the spin waits for the pre-spin dialog to be dismissed.
     */
    public final void onStartClick(View view) {
        if (nineMonkeyView.isRunning()) return;

        if (lastTimes <= 0) {
            ToastUtils.showShortToast("本轮抽奖次数已用完~");
            return;
        }
        Dialog dialog = new withDrawCoinUpDialog(this);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();

    }

    /**
     * Hands type, amount and rewardSource to AdRewardLoader; on error only the message is toasted.
     * On success the try count is refreshed from consumeLastTimes, and the coin dialog shows the
     * same amount that was requested.
     */
    public final void rewardCoin(String type, final int amount, String rewardSource) {
        AdRewardLoader.loadRewardAd(this, type, amount, 0, rewardSource, new ApiCallback<RewardResult>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onSuccess(RewardResult data) {
                lastTimes = WithdrawManager.getInstance().consumeLastTimes();
                LastTimesTv.setText(String.valueOf(lastTimes));
                withDrawCoinDialog dialog = new withDrawCoinDialog(SmallWithdrawActivity.this);
                dialog.setAmount(amount);
                dialog.show();
                Analytics.getInstance().trackEvent("lottery_coin");
            }
        });
    }

    /**
     * Wired through the binding class with debounced listeners, so quick repeat taps are dropped.
     * The share case stores a decoded bitmap under a cache key and logs an event, and does nothing
     * else here.
     */
    @OnClick({R.id.remind_me_layout, R.id.rule_tv, R.id.share_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rule_tv:
                withDrawRuleDialog dialog = new withDrawRuleDialog(this);
                dialog.show();
                Analytics.getInstance().trackEvent("lottery_look_rule");
                break;
            case R.id.share_tv:
                BitmapCache.put("share_image_for_withdraw", BitmapFactory.decodeResource(getResources(), R.drawable.share_small_ic));
                Analytics.getInstance().trackEvent("lottery_share");
                break;
            case R.id.remind_me_layout:
                checkCalendarPermission();
                break;
        }
    }

    /**
     * Also handles the back button, since the listener set in onCreate calls finish. Once the
     * daily withdrawal is done the screen closes directly; otherwise a tip dialog offers quit,
     * withdraw or continue.
     */
    @Override
    public void finish() {
        if (WithdrawManager.isDailyWithdrawn()) {
            allowFinish = true;
        }
        if (allowFinish) {
            super.finish();
            return;
        }
        TixianTipDialog dialog = new TixianTipDialog(this);
        dialog.show();
        dialog.setCallback(new TixianTipDialog.Callback() {
            @Override
            public void onQuit(boolean fromTixian) {
                // allowFinish is set before the recursive finish call; without it, that call would
                // show the dialog again.
                Analytics.getInstance().trackEventWithValue(fromTixian ? "daily_cash_activity_page_withdraw_dailog" : "daily_cash_activity_page_earn_coin_dailog", "quit");
                allowFinish = true;
                dialog.dismiss();
                SmallWithdrawActivity.this.finish();
            }

            @Override
            public void onWithdraw() {
                Analytics.getInstance().trackEventWithValue("daily_cash_activity_page_withdraw_dailog", "withdraw");
                dialog.dismiss();
                WithdrawActivity.launch(SmallWithdrawActivity.this, "SmallWithdrawActivity", false);
                allowFinish = true;
                SmallWithdrawActivity.this.finish();
            }

            @Override
            public void onContinue() {
                Analytics.getInstance().trackEventWithValue("daily_cash_activity_page_earn_coin_dailog", "continue");
                if (lastTimes > 0) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    Intent scratch = new Intent(SmallWithdrawActivity.this, ScratchCardListActivity.class);
                    scratch.putExtra("from", "SmallWithdrawActivity");
                    scratch.putExtra("launch_from", SmallWithdrawActivity.class.getCanonicalName());
                    SmallWithdrawActivity.this.startActivity(scratch);
                    SmallWithdrawActivity.this.allowFinish = true;
                    SmallWithdrawActivity.this.finish();
                }
            }
        });
    }

    public final void initView() {
        // Shows the hour from getNextRoundHour; for example, 20 gives "下一轮20:00开启 另赠5次".
        nextOpenTimeTv.setText(String.format(Locale.getDefault(), "下一轮%d:00开启 另赠5次", WithdrawManager.getInstance().getNextRoundHour()));
        lastTimes = WithdrawManager.getInstance().getLastTimes();
        LastTimesTv.setText(String.valueOf(lastTimes));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.small_withdraw_layout);
        WithdrawManager.getInstance().refreshConfig();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ButterKnife.bind(this);
        initServices();
        setupWheel();
        initView();
        updateRemindVisibility();
        startPulseAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The infinite pulse is cancelled and dropped so it stops animating the view after the
        // screen is destroyed.
        pulseAnimator.cancel();
        pulseAnimator = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; a denial, an empty result or another request
        // code all show the failure toast.
        if (requestCode == 1024 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scheduleRemind();
        } else {
            ToastUtils.showShortToast("提醒开启失败，请打开日历权限");
        }
    }

    public final void initServices() {
        AdManager.getInstance().loadAd(this, AdConfig.instance.getAdPlacement());
        AdEventLogger.logEvent(AdConfig.instance.getEventPlacement(), this);
    }

    public final void setupWheel() {

        // A random starting rotation of 0 to 359 degrees, so the wheel does not always open at the
        // same angle.
        int startAngle = random.nextInt(360);
        nineMonkeyView.setRotation(startAngle);
        // Eight slots. The coin slots at indexes 1, 3, 5 and 7 take their labels from
        // getAmountChoices elements 0 to 3, so that array needs at least four entries. The other
        // slots are fixed images with fixed text, and one has empty text.
        ArrayList<WheelItem> items = new ArrayList<>();
        items.add(new WheelItem(R.drawable.small_withdraw_cash, "0.3元现金"));
        items.add(new WheelItem(R.drawable.small_withdraw_coin, String.format(Locale.getDefault(), "%d金币", WithdrawManager.getInstance().getAmountChoices()[0])));
        items.add(new WheelItem(R.drawable.small_withdraw_game, "赚钱小游戏"));
        items.add(new WheelItem(R.drawable.small_withdraw_coin, String.format(Locale.getDefault(), "%d金币", WithdrawManager.getInstance().getAmountChoices()[1])));
        items.add(new WheelItem(R.drawable.small_withdraw_read, "阅读赚零花钱"));
        items.add(new WheelItem(R.drawable.small_withdraw_coin, String.format(Locale.getDefault(), "%d金币", WithdrawManager.getInstance().getAmountChoices()[2])));
        items.add(new WheelItem(R.drawable.small_withdraw_huawei, ""));
        items.add(new WheelItem(R.drawable.small_withdraw_coin, String.format(Locale.getDefault(), "%d金币", WithdrawManager.getInstance().getAmountChoices()[3])));

        nineMonkeyView.setData(items);
        nineMonkeyStartView.setOnClickListener(this::onStartClick);
    }

    /**
     * Driven only by the stored flag that scheduleRemind sets, so once reminders are on the entry
     * stays hidden on later visits.
     */
    public final void updateRemindVisibility() {
        if (PrefsHelper.getBoolean("small_amount_remind_open", false)) {
            remindMeLayout.setVisibility(View.GONE);
        } else {
            remindMeLayout.setVisibility(View.VISIBLE);
        }
    }
}
