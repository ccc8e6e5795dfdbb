/*
 * Shows the cash-withdrawal screen: it converts the user's coin count into a cash balance at 10000
 * coins per unit, lets the user pick one of several amounts and sends the chosen amount down one
 * of three paths. Small amounts (0.3 and the one-time 1) require watching a rewarded video, after
 * which requestSmallWithdraw sends the request and rebuilds the options. The daily 5 option needs
 * a server coin check and its own reward ad, and the larger amounts go to a separate check screen.
 * The fields selectedAmount, withdrawScene, smallWithdraw and coinEnough carry state between the
 * click handler, the ad callbacks and the network callbacks. Local preference flags record the
 * one-time withdrawals, so their options disappear across launches.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.view.CoinNotEnoughDialog;
import com.melrilin.punch.app.view.CopyWechatDialog;
import com.melrilin.punch.app.view.WithdrawingDialog;
import com.melrilin.punch.app.view.dialog.TipsBindWechatDialog;
import com.melrilin.punch.app.view.dialog.TipsNotEnoughDialog;
import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.walkfun.cloudmatch.CloudMatch;
import com.web.ibook.entity.http2.bean.PrimaryUser;
import com.web.ibook.utils.manager.LoginManager;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AdCloseListener;
import unnamed.AdRewardLoader;
import unnamed.AdConfig;
import unnamed.Analytics;
import unnamed.CoinInfo;
import unnamed.CoinManager;
import unnamed.FeedbackConfig;
import unnamed.FirstLaunchRecord;
import unnamed.JsonHelper;
import unnamed.PrefsHelper;
import unnamed.ApiCallback;
import unnamed.RewardAdLoader;
import unnamed.RewardResult;
import unnamed.SpanUtil;
import unnamed.TaskProgress;
import unnamed.ToastUtils;
import unnamed.TaskProgressManager;
import unnamed.WatchVideoDialog;
import unnamed.WithdrawEvent;
import unnamed.WithdrawManager;
import unnamed.WithdrawResult;
import unnamed.WithdrawResultDialog;
import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends _BaseActivity {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.feedback)
    public ImageView feedback;
    @BindView(R.id.withdraw_total_money)
    public TextView withdrawTotalMoney;
    @BindView(R.id.withdraw_agree_url)
    public TextView withdrawAgreeUrl;
    @BindView(R.id.read)
    public ImageView read;
    @BindView(R.id.withDraw_1)
    public ConstraintLayout withDraw1;
    @BindView(R.id.withDraw_03)
    public ConstraintLayout withDraw03;
    @BindView(R.id.withDraw_20)
    public LinearLayout withDraw20;
    @BindView(R.id.withDraw_30)
    public LinearLayout withDraw30;
    @BindView(R.id.withDraw_50)
    public LinearLayout withDraw50;
    @BindView(R.id.five_withdraw_iv)
    public ImageView fiveWithdrawIv;
    @BindView(R.id.withDraw_1_ll)
    public LinearLayout withDraw1ll;
    @BindView(R.id.withDraw_03_ll)
    public LinearLayout withDraw03ll;
    @BindView(R.id.with_draw_money_textView)
    public TextView withDrawMoneyTextView;
    @BindView(R.id.with_draw_bottom_layout)
    public ConstraintLayout withDrawBottomLayout;
    @BindView(R.id.highest_tv)
    public TextView highestTv;

    /**
     * Amount in currency units, not coins, set only by selectAmount. tryWithdraw compares it by
     * exact float equality against the same literals (0.3f, 1, 5, 20, 30, 50), so any new option
     * must assign exactly the value it is tested against.
     */
    public float selectedAmount = 0;
    /**
     * Created lazily by loadFiveYuanAd on first use and reused afterwards, with only its listener
     * replaced for each new attempt.
     */
    public RewardAdLoader mAdLoader;
    /**
     * Scene key sent with the small withdrawal request. tryWithdraw sets it before the ad is
     * shown, and requestSmallWithdraw reads it afterwards to choose which flag and events to
     * update, treating every value other than the 0.3 key as the 1 path.
     */
    public String withdrawScene;
    /**
     * True while the 0.3 option is offered. checkWithdrawState sets it from the launch extra, and
     * it goes back to false only after a 0.3 request finishes, together with removal of that
     * extra.
     */
    public boolean smallWithdraw = false;
    /**
     * Starts true, so the agreement counts as accepted until the user taps the read icon; each tap
     * flips it and swaps the icon.
     */
    public boolean agreeProtocol = true;

    /**
     * 启动提现界面
     *
     * @param context       启动界面所用的 Context
     * @param from          来自哪里，上报数据需要
     * @param smallWithdraw 是否是小额提现
     */
    public static void launch(final Context context, final String from, boolean smallWithdraw) {
        // Without a logged-in user the screen is not opened and login starts instead, using the
        // caller as the loading view only when it implements AdRewardLoader.LoadingView.
        PrimaryUser user = TaskProgressManager.getPrimaryUser();
        if (null == user) {
            ToastUtils.showShortToast("您还未登录, 正在登录中...");
            if (context instanceof AdRewardLoader.LoadingView) {
                LoginManager.getInstance().login((AdRewardLoader.LoadingView) context);
            } else {
                LoginManager.getInstance().login(null);
            }
            return;
        }

        // A missing openid shows the bind dialog and stops the launch only when the caller is a
        // BaseAppCompatActivity. Any other context falls through and opens the screen, where
        // checkWithdrawState checks the task progress openid again and finishes if it is empty.
        if (TextUtils.isEmpty(user.wechat_openid)) {
            ToastUtils.showShortToast("您还未绑定微信, 请先去绑定微信");
            if (context instanceof BaseAppCompatActivity) {
                BaseAppCompatActivity activity = (BaseAppCompatActivity) context;
                new TipsBindWechatDialog(activity).show();
                return;
            }
        }
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("small_withdraw", smallWithdraw);
        context.startActivity(intent);
        // The page event is logged after startActivity, and any exception from analytics is caught
        // so it cannot affect the launch.
        try {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("from", from);
            Analytics.get().logEventWithParams("withdraw_page", eventMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_layout);
        // Views must be bound before initView and checkWithdrawState touch them.
        ButterKnife.bind(this);
        Analytics.get().logEvent("withdraw_enter");
        initView();
        // Runs last because it reads the launch extra and picks the default amount through
        // refreshOptionViews.
        checkWithdrawState();
    }

    /**
     * True once more than 72 hours (72 * 60 * 60 * 1000 = 259,200,000 ms) have passed since the
     * recorded first launch; at exactly 72 hours it is still false.
     */
    public static boolean isOverThreeDays() {
        return (System.currentTimeMillis() - FirstLaunchRecord.getFirstLaunchTime()) > 72 * 60 * 60 * 1000L;
    }

    /**
     * Re-derives the option layout and the bottom bar from the launch extra and stored progress.
     * It runs on create and again after each small withdrawal finishes, and it closes the screen
     * when there is no logged-in user or openid.
     */
    public final void checkWithdrawState() {
        Intent intent = getIntent();
        // The extra turns small mode on; a 0.3 withdrawal removes it so the option goes.
        if (null != intent && intent.getBooleanExtra("small_withdraw", false)) {
            smallWithdraw = true;
        }
        // Options are refreshed before the login checks, so the views are set even on the path
        // that finishes the screen.
        refreshOptionViews();

        PrimaryUser user = TaskProgressManager.getPrimaryUser();
        TaskProgress taskProgress = TaskProgressManager.getTaskProgress();
        if (null == taskProgress || user == null) {
            ToastUtils.showShortToast("您还未登录, 请先登录");
            finish();
            return;
        }

        if (TextUtils.isEmpty(taskProgress.wechatOpenId)) {
            ToastUtils.showShortToast("您还未绑定微信, 请先去绑定微信");
            this.finish();
            return;
        }

        // In small mode the bottom bar visibility is left as it is. Otherwise the bar shows only
        // at a balance of 20 or more: 250000 coins give 25.0 and show it, while 150000 give 15.0
        // and hide it.
        if (!smallWithdraw) {
            float cashBalance = TaskProgressManager.getCoinCount() / 10000.0f;
            if (cashBalance >= 20) {
                withDrawBottomLayout.setVisibility(View.VISIBLE);
            } else {
                withDrawBottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the default selection by calling selectAmount in rising priority, so the last call
     * wins: 20 first, then 0.3 in small mode, then 1 if the one-time 1 withdrawal is not recorded
     * and the first launch is within 72 hours. A new user in small mode on day one therefore ends
     * with 1 selected. No tips are shown for these calls.
     */
    public final void refreshOptionViews() {

        selectAmount(2, false);
        if (smallWithdraw) {
            withDraw03.setVisibility(View.VISIBLE);
            selectAmount(0, false);
        } else {
            withDraw03.setVisibility(View.GONE);
        }

        boolean hasWithdraw1Yuan = PrefsHelper.getBoolean("has_withdraw_1_yuan", false);
        if (!hasWithdraw1Yuan && !isOverThreeDays()) {
            selectAmount(1, false);
            withDraw1.setVisibility(View.VISIBLE);
        } else {
            withDraw1.setVisibility(View.GONE);
        }

        // Only the daily 5 icon image changes here and the option stays clickable; tryWithdraw
        // rejects it with a toast when it has already been used today.
        boolean dailyWithdrawn = WithdrawManager.isDailyWithdrawn();
        if (dailyWithdrawn) {
            fiveWithdrawIv.setImageResource(R.drawable.five_yuan_withdrawed_ic);
        } else {
            fiveWithdrawIv.setImageResource(R.drawable.five_yuan_withdraw_ic);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initView() {
        float cashBalance = TaskProgressManager.getCoinCount() / 10000.0f;
        // Balance is shown with two decimals in the default locale: 123456 coins give 12.3456,
        // displayed as ¥12.35.
        withdrawTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", cashBalance));

        // Only the agreement name inside the sentence is clickable, and it opens the agreement
        // page in the in-app web activity.
        withdrawAgreeUrl.setText(SpanUtil.buildClickableText("我已阅读，理解并同意八戒追书结算协议", Color.parseColor("#FFF9B234"), 1,
                view -> CommonWebActivity.start(this, "结算协议", "http://static.example/cloud_html/settlement_agreement.html", 3),
                "结算协议"));
        // Without LinkMovementMethod the clickable span would not receive taps.
        withdrawAgreeUrl.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.back,
            R.id.feedback,
            R.id.five_withdraw_iv,
            R.id.read,
            R.id.withDraw_03,
            R.id.withDraw_1,
            R.id.withDraw_20,
            R.id.withDraw_30,
            R.id.withDraw_50,
            R.id.with_draw_draw
    })
    public void onViewClicked(View view) {
        // Each amount button passes its option index, not a money value, to selectAmount with tips
        // on. The withdraw button runs tryWithdraw, which acts on whatever amount is currently
        // selected.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.feedback:
                // The feedback domain, appId and appKey come from a cloud config JSON, with the
                // embedded JSON passed as the second argument to getCloudConfig.
                FeedbackConfig feedbackCloudConfig = JsonHelper.fromJson(CloudMatch.get().
                        getCloudConfig("feedback_cloud_key", "{\"showType\":2,\"domain\":\"support.example\",\"appId\":\"YOUR_UDESK_APP_ID\",\"appKey\":\"YOUR_UDESK_APP_KEY\"}"), FeedbackConfig.class);
                UdeskFeedbackActivity.start(this, feedbackCloudConfig.domain, feedbackCloudConfig.appId, feedbackCloudConfig.appKey);
                break;
            case R.id.five_withdraw_iv:
                Analytics.get().logEvent("daily_cash_withdraw_page_button_click");
                // The daily 5 option is index 100; selecting it always queries the server coin
                // count, whatever showTips is.
                selectAmount(100, true);
                break;
            case R.id.read: //点击选中协议
                agreeProtocol = !agreeProtocol;
                if (agreeProtocol) {
                    read.setImageResource(R.drawable.read_select);
                } else {
                    read.setImageResource(R.drawable.read_unselect);
                }
                break;
            case R.id.withDraw_03:
                selectAmount(0, true);
                break;
            case R.id.withDraw_1:
                selectAmount(1, true);
                break;
            case R.id.withDraw_20:
                selectAmount(2, true);
                break;
            case R.id.withDraw_30:
                selectAmount(3, true);
                break;
            case R.id.withDraw_50:
                selectAmount(4, true);
                break;
            case R.id.with_draw_draw:
                Analytics.get().logEvent("withdraw_page_click");
                tryWithdraw();
                break;
            default:
                break;
        }
    }

    /**
     * The option is an index, not money: 0 is 0.3, 1 is 1, 2 is 20, 3 is 30, 4 is
     * 50, and 100 is the daily 5 option. Index 1 is ignored once the one-time 1 withdrawal is
     * recorded, so the previous selection stays.
     */
    public final void selectAmount(int option, boolean showTips) {
        boolean hasWithdrawn1Yuan = PrefsHelper.getBoolean("has_withdraw_1_yuan", false);
        if (option == 1 && hasWithdrawn1Yuan) {
            return;
        }
        // The highest label is hidden for every option and shown again only by the daily 5 case.
        highestTv.setVisibility(View.GONE);
        switch (option) {
            // The daily option clears the highlight from all five amount rows and uses only its
            // own icon. coinEnough and the bottom bar are set later by checkCoinBalance, once the
            // server answers.
            case 100:
                withDraw03ll.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw1ll.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw20.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw30.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw50.setBackgroundResource(R.drawable.with_draw_money_unselect);
                selectedAmount = 5;
                withDrawMoneyTextView.setText("5");
                checkCoinBalance();
                highestTv.setVisibility(View.VISIBLE);
                break;
            case 0:
                withDraw03ll.setBackgroundResource(R.drawable.with_draw_money_select);
                withDraw1ll.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw20.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw30.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw50.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDrawMoneyTextView.setText("0.3");
                selectedAmount = 0.3f;
                // With showTips true, an amount above the local balance shows a not-enough dialog
                // but keeps the selection; tryWithdraw repeats the balance check before anything
                // is sent.
                if (showTips) {
                    checkEnoughBalance();
                }
                break;
            case 1:
                withDraw03ll.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw1ll.setBackgroundResource(R.drawable.with_draw_money_select);
                withDraw20.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw30.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw50.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDrawMoneyTextView.setText("1");
                selectedAmount = 1;
                if (showTips) {
                    checkEnoughBalance();
                }
                break;
            case 2:
                withDraw03ll.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw1ll.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw20.setBackgroundResource(R.drawable.with_draw_money_select);
                withDraw30.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw50.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDrawMoneyTextView.setText("20");
                selectedAmount = 20;
                if (showTips) {
                    checkEnoughBalance();
                }
                break;
            case 3:
                withDraw03ll.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw1ll.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw20.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw30.setBackgroundResource(R.drawable.with_draw_money_select);
                withDraw50.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDrawMoneyTextView.setText("30");
                selectedAmount = 30;
                if (showTips) {
                    checkEnoughBalance();
                }
                break;
            case 4:
                withDraw03ll.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw1ll.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw20.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw30.setBackgroundResource(R.drawable.with_draw_money_unselect);
                withDraw50.setBackgroundResource(R.drawable.with_draw_money_select);
                withDrawMoneyTextView.setText("50");
                selectedAmount = 50;
                if (showTips) {
                    checkEnoughBalance();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Set to true only when the server reports more than 1000 coins for the daily option. Nothing
     * in this class sets it back to false, so it stays true for the life of this screen.
     */
    public boolean coinEnough = false;

    /**
     * Above 1000 server coins the bottom bar is shown. At 1000 or less, or with a null result
     * counted as 0, a not-enough dialog shows the count and the bar is hidden. Failures are
     * ignored, leaving the bar and coinEnough unchanged.
     */
    public final void checkCoinBalance() {
        CoinManager.getInstance().queryCoinInfo(this, new ApiCallback<CoinInfo>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(CoinInfo coinInfo) {
                // The answer can arrive after the screen is closed, so views and dialogs are
                // touched only while the screen is alive.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (coinInfo != null && coinInfo.coin > 1000) {
                    withDrawBottomLayout.setVisibility(View.VISIBLE);
                    coinEnough = true;
                } else {
                    CoinNotEnoughDialog dialog = new CoinNotEnoughDialog(WithdrawActivity.this);
                    dialog.withCoinCount(coinInfo != null ? coinInfo.coin : 0);
                    dialog.show();
                    withDrawBottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 检查当前是否有足够的余额
     */
    public final void checkEnoughBalance() {
        // Compares against the locally stored coin count converted to cash. An amount equal to the
        // balance passes, for example 20 with 200000 coins.
        final float cashBalance = TaskProgressManager.getCoinCount() / 10000.0f;
        if (selectedAmount > cashBalance) {//余额不足
            TipsNotEnoughDialog dialog = new TipsNotEnoughDialog(this);
            dialog.show();
            return;
        }
    }

    /**
     * Maps the selected amount to a scene key and opens the check screen with the amount truncated
     * to int. Amounts other than 30 and 50 use the 20 scene key.
     */
    public final void goToWithdrawCheck(float amount) {
        try {
            // Analytics failures are caught so they never block the navigation.
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("status", "ok");
            Analytics.get().logEventWithParams("withdraw_goto_next", eventMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String scene = "no_limit_20";
        if (selectedAmount == 20f) {
            scene = "no_limit_20";
        } else if (selectedAmount == 30) {
            scene = "no_limit_30";
        } else if (selectedAmount == 50) {
            scene = "no_limit_50";
        }
        WithDrawCheckActivity.start(this, scene, (int) (selectedAmount));
    }

    // 小额提现：先观看激励视频解锁
    public final void showWatchAdDialog(float amount) {
        Analytics.get().logEvent("nowcredit_withdraw_click");
        WatchVideoDialog dialog = new WatchVideoDialog(this);
        // The ad starts only from the watch button; the withdrawal request itself is sent later
        // from the ad callbacks.
        dialog.setOnWatchClickListener(v -> {
            Analytics.get().logEvent("nowcredit_watch_motivation");
            dialog.dismiss();
            showRewardAd();
        });
        dialog.show();
    }

    /**
     * 显示激励视频广告
     */
    public final void showRewardAd() {
        // When a video is already cached, it is shown at once with the listener that sends the
        // request when the ad closes.
        if (TorneRelAdLoader.isRewardedVideoReady(AdConfig.instance.getRewardVideoUnitId())) {
            TorneRelAdLoader.getRewardedVideo(this, AdConfig.instance.getRewardVideoUnitId()).setAdListener(createRewardListener());
            TorneRelAdLoader.showRewardedVideo(this, AdConfig.instance.getRewardVideoUnitId());
        } else {
            // Otherwise a temporary listener waits for the load, then swaps in
            // createRewardListener and shows the ad, so the later close goes through the shared
            // listener. Its own onRewarded and onAdClosed act only if it is still attached when
            // those events arrive.
            TorneRelAdLoader.getRewardedVideo(this, AdConfig.instance.getRewardVideoUnitId()).setAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
                    requestSmallWithdraw();
                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onVideoStarted() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onAdClosed() {
                    // Detaching and reloading keeps a fresh video ready for the next attempt.
                    TorneRelAdLoader.getRewardedVideo(WithdrawActivity.this, AdConfig.instance.getRewardVideoUnitId()).setAdListener(null);
                    TorneRelAdLoader.loadRewardedVideo(WithdrawActivity.this, AdConfig.instance.getRewardVideoUnitId());
                }

                @Override
                public void onRewardFailed() {
                    ToastUtils.showShortToast("激励失败，请重试");
                }

                @Override
                public void onAdLoaded() {
                    // Loading can finish after the screen is gone, and the ad is not shown in that
                    // case.
                    if (WithdrawActivity.this.isFinishing() || WithdrawActivity.this.isDestroyed()) {
                        return;
                    }
                    TorneRelAdLoader.getRewardedVideo(WithdrawActivity.this, AdConfig.instance.getRewardVideoUnitId()).setAdListener(createRewardListener());
                    TorneRelAdLoader.showRewardedVideo(WithdrawActivity.this, AdConfig.instance.getRewardVideoUnitId());
                }

                @Override
                public void onAdFailedToLoad(AdError adError) {

                }
            });
            // The load starts after the listener is set, so the listener is in place before
            // loading begins.
            TorneRelAdLoader.loadRewardedVideo(this, AdConfig.instance.getRewardVideoUnitId());
        }
    }

    /**
     * Builds the listener used while the video plays. The withdrawal request is sent from
     * onAdClosed rather than onRewarded, so it goes out whenever the ad is closed; a failed reward
     * only shows a toast.
     */
    public final RewardedVideoAdListener createRewardListener() {
        return new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {

            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                // The request goes first; then the listener is detached and both the interstitial
                // and the next rewarded video are preloaded.
                WithdrawActivity.this.requestSmallWithdraw();
                TorneRelAdLoader.getRewardedVideo(WithdrawActivity.this, AdConfig.instance.getRewardVideoUnitId()).setAdListener(null);
                TorneRelAdLoader.loadInterstitial(WithdrawActivity.this, AdConfig.instance.getInterstitialUnitId());
                TorneRelAdLoader.loadRewardedVideo(WithdrawActivity.this, AdConfig.instance.getRewardVideoUnitId());
            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onRewardFailed() {
                ToastUtils.showShortToast("激励失败，请重试");
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {

            }

            @Override
            public void onAdLoaded() {

            }
        };
    }

    /**
     * Checks run in a fixed order and each branch returns: agreement, the 0.3 small withdrawal,
     * the daily 5 option, the one-time 1, the local balance, and only then the check screen.
     * Reordering changes the path an amount takes; for example, 5 with coinEnough false falls
     * through to the balance check and the check screen.
     */
    public final void tryWithdraw() {
        if (!agreeProtocol) {
            ToastUtils.showShortToast("请先同意用户服务协议,隐私政策以及结算协议");
            try {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("status", "not agree privacy");
                Analytics.get().logEventWithParams("withdraw_goto_next", eventMap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }
        Intent intent = getIntent();
        // The 0.3 path needs both the selection and the launch extra. After a 0.3 request the
        // extra is removed, so a 0.3 selection would then reach the balance check instead.
        if (selectedAmount == 0.3f && null != intent && intent.getBooleanExtra("small_withdraw", false)) {
            // 新手提现 动机广告
            withdrawScene = "small_amount_with_draw_0_3";
            showWatchAdDialog(selectedAmount);
            return;
        }

        // The daily 5 path needs an earlier server coin check above 1000; the confirm button of
        // the withdrawing dialog starts the reward ad.
        boolean dailyWithdrawn = WithdrawManager.isDailyWithdrawn();
        if (!dailyWithdrawn && coinEnough && selectedAmount == 5) {
            WithdrawingDialog withdrawingDialog = new WithdrawingDialog(this);
            withdrawingDialog.setOnConfirmListener(() -> {
                withdrawingDialog.dismiss();
                loadFiveYuanAd();
            });
            withdrawingDialog.show();
            return;
        }

        if (selectedAmount == 5 && dailyWithdrawn) {
            ToastUtils.showShortToast("今日已提现，请明日再来");
            return;
        }

        // Once the 1 withdrawal is recorded, selectAmount no longer selects 1, so this block
        // normally sees only the unrecorded case.
        if (selectedAmount == 1) {
            boolean hasWithdraw1Yuan = PrefsHelper.getBoolean("has_withdraw_1_yuan", false);
            if (!hasWithdraw1Yuan) {
                withdrawScene = "withdraw_small_amount_for_1";
                showWatchAdDialog(selectedAmount);
                return;
            }
        }

        // Other amounts are checked against the local balance: 30 with 250000 coins (25.0) is
        // refused, and 30 with 300000 coins (30.0) passes.
        final float cashBalance = TaskProgressManager.getCoinCount() / 10000.0f;
        if (selectedAmount > cashBalance) {//余额不足
            Toast.makeText(this, "金币余额不足，无法提现", Toast.LENGTH_SHORT).show();
            try {
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("status", "not enough coin");
                Analytics.get().logEventWithParams("withdraw_goto_next", eventMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        goToWithdrawCheck(selectedAmount);

    }

    /**
     * Loads the withdraw reward ad behind a loading indicator and requests the daily 5 withdrawal
     * once the ad closes. On success the day is marked, a WithdrawEvent is posted on the default
     * EventBus, the icon switches, a copy dialog opens and a coin task of 1000 is reported.
     */
    public final void loadFiveYuanAd() {
        showLoading("加载中");
        AdCloseListener adCloseListener = new AdCloseListener() {
            @Override
            public void onAdLoaded(ILineItem iLineItem) {
                super.onAdLoaded(iLineItem);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideLoading();
                // mAdLoader is assigned before load() is called below, so it is set by the time
                // this callback runs.
                mAdLoader.show();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                super.onAdFailedToLoad(adError);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                ToastUtils.showShortToast("奖励失败，稍后再来");
                hideLoading();
            }

            @Override
            public void onAdClosed(ILineItem iLineItem) {
                super.onAdClosed(iLineItem);
                // The withdrawal is requested on every close of this ad, with no check of the
                // reward.
                hideLoading();
                AdRewardLoader.requestWithdraw(WithdrawActivity.this, "withdraw_small_amount_for_5", "八戒追书提现", "八戒追书提现", new ApiCallback<WithdrawResult>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure code -202 still marks the day as withdrawn and switches the
                        // icon, so the next tap gets the already-withdrawn toast instead of
                        // another ad.
                        if (code == -202) {
                            WithdrawManager.markDailyWithdrawn();
                            fiveWithdrawIv.setImageResource(R.drawable.five_yuan_withdrawed_ic);
                        }
                        ToastUtils.showShortToast("提现失败");
                    }

                    @Override
                    public void onSuccess(WithdrawResult withdrawResult) {
                        WithdrawManager.markDailyWithdrawn();
                        EventBus.getDefault().post(new WithdrawEvent());
                        fiveWithdrawIv.setImageResource(R.drawable.five_yuan_withdrawed_ic);


                        CopyWechatDialog dialog = new CopyWechatDialog(WithdrawActivity.this);
                        dialog.show();

                        AdRewardLoader.reportCoinTask(WithdrawActivity.this, "five_yuan_withdraw_task", 0, 1000, "提现消耗金币", new ApiCallback<RewardResult>() {
                            @Override
                            public void onFailure(int code, String msg) {

                            }

                            @Override
                            public void onSuccess(RewardResult rewardResult) {

                            }
                        });
                    }
                });
            }
        };

        // Later attempts reuse the same loader and install the new listener before loading again.
        if (mAdLoader == null) {
            mAdLoader = new RewardAdLoader(this, AdConfig.instance.getWithdrawRewardUnitId(), adCloseListener);
        } else {
            mAdLoader.setListener(adCloseListener);
        }
        mAdLoader.load();

    }


    /**
     * Sends the small withdrawal for the scene in withdrawScene and preloads an interstitial. Both
     * outcomes show the result dialog and rebuild the options.
     */
    public final void requestSmallWithdraw() {
        TorneRelAdLoader.loadInterstitial(this, AdConfig.instance.getInterstitialUnitId());
        AdRewardLoader.requestWithdraw(this, withdrawScene, "八戒追书提现", "八戒追书提现", new ApiCallback<WithdrawResult>() {
            @Override
            public void onFailure(int code, String msg) {
                // For the 0.3 scene, small mode is turned off and the launch extra removed before
                // checkWithdrawState runs, because that method only ever turns small mode on from
                // the extra. Without the removal the 0.3 option would come back.
                if (withdrawScene.equals("small_amount_with_draw_0_3")) {
                    // 新手提现
                    if (code == -202) {
                        // Code -202 sets the flag just as a success does; other failure codes
                        // leave it unset.
                        PrefsHelper.putBoolean("is_get_small_amount", true);
                    }
                    smallWithdraw = false;
                    getIntent().removeExtra("small_withdraw");
                    Analytics.get().logEvent("nowcredit_fail");
                } else {
                    // Any other scene is handled as the 1 withdrawal. Code -202 records it as
                    // done, which hides the 1 option and makes selectAmount ignore index 1.
                    if (code == -202) {
                        PrefsHelper.putBoolean("has_withdraw_1_yuan", true);
                    }
                    Analytics.get().logEvent("nowcredit_fail_for_1");
                }
                new WithdrawResultDialog(WithdrawActivity.this).showFailed();
                // Runs after the flags and the extra are updated, so the rebuilt options reflect
                // the new state.
                checkWithdrawState();
                refreshOptionViews();
            }

            @Override
            public void onSuccess(WithdrawResult withdrawResult) {
                if (withdrawScene.equals("small_amount_with_draw_0_3")) {
                    PrefsHelper.putBoolean("is_get_small_amount", true);
                    Analytics.get().logEvent("nowcredit_pass");
                    smallWithdraw = false;
                    getIntent().removeExtra("small_withdraw");
                    // The win status is toggled only after a successful 0.3 request.
                    WithdrawManager.getInstance().toggleWinStatus();
                } else {
                    PrefsHelper.putBoolean("has_withdraw_1_yuan", true);
                    Analytics.get().logEvent("nowcredit_pass_for_1");
                }

                new WithdrawResultDialog(WithdrawActivity.this).showSuccess();
                checkWithdrawState();
                refreshOptionViews();
            }
        });
    }

    /**
     * Same as launch, with the same login and openid checks.
     */
    public static void start(Context context, String from, boolean smallWithdraw) {
        launch(context, from, smallWithdraw);
    }
}
