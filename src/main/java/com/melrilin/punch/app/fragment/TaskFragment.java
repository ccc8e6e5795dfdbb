/*
 * Drives a daily-cash task tab with a seven-day sign-in strip, a withdrawal progress bar with a
 * countdown to the end of the day, a scrolling ticker of withdrawal lines, and a child task list.
 * onViewCreated registers for events, initData starts the countdown, fetches progress and ticker
 * lines and fills the award texts, then refreshSignState draws the strip from preferences. On each
 * resume, checkDailySignIn spots a new date, resets the daily keys and claims the sign-in reward;
 * the reward callbacks write the streak, date and status back to the sp_sign_in_* preferences and
 * redraw. signAwards comes from loadSignAwards in initChildFragment, and the drawing and reward
 * code index it, so it has to be loaded before those run.
 */
package com.melrilin.punch.app.fragment;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.view.NewSignDialog;
import com.melrilin.punch.app.view.OpenCalDialog;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.melrilin.punch.app.view.dialog.BoxSixDialog;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tornerel.ads.core.api.model.ILineItem;
import com.web.ibook.api.BookService;
import com.web.ibook.entity.WithdrawUserBean;
import com.web.ibook.utils.manager.PushLabelManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.SchedulerProvider;
import unnamed.AdUtil;
import unnamed.BaseFragment;
import unnamed.WithdrawEvent;
import unnamed.ApiFactory;
import unnamed.AdConfig;
import unnamed.Analytics;
import unnamed.SpanUtil;
import unnamed.PrefsHelper;
import unnamed.ApiObserver;
import unnamed.ToastUtils;
import unnamed.TimeUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppConfigProvider;
import unnamed.DensityUtil;
import unnamed.CoinManager;
import unnamed.RuleDialog;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.DateUtil;
import unnamed.AdRewardLoader;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.AdCloseListener;
import unnamed.RewardAdLoader;
import unnamed.TaskProgress;
import unnamed.AdEventLogger;
import unnamed.CoinInfo;
import unnamed.TaskProgressManager;
import unnamed.WithdrawManager;

public class TaskFragment extends BaseFragment {

    /**
     * Holds the TaskListFragment placed in task_container_rl under the tag "TaskFragment";
     * onFragmentResume refreshes it only when it is that type.
     */
    public Fragment childFragment;

    @BindView(R.id.progressbar)
    public ProgressBar mProgressBar;

    @BindView(R.id.go_tixian)
    public TextView mGoTixian;

    @BindView(R.id.rule)
    public TextView mRule;

    @BindView(R.id.sign_day_count_tv)
    public TextView signInDayCountTv;

    @BindView(R.id.tomorrow_coin_tv)
    public TextView tomorrowCoinTv;

    @BindView(R.id.tip)
    public MarqueeView mTip;

    @BindView(R.id.time_tip)
    public TextView mTimeTip;

    @BindView(R.id.coin_tip)
    public TextView mCoinTip;

    @BindView(R.id.money1)
    public TextView mMoney1;

    @BindView(R.id.money2)
    public TextView mMoney2;

    /**
     * Index i in each of these seven-element arrays is day i+1; refreshSignState and initData
     * index them in parallel, so every list must keep the same day order and length.
     */
    @BindViews({R.id.one_sign_day_tv, R.id.two_sign_day_tv, R.id.three_sign_day_tv, R.id.four_sign_day_tv,
            R.id.five_sign_day_tv, R.id.six_sign_day_tv, R.id.seven_sign_day_tv})
    public TextView[] signTvList;

    @BindViews({R.id.one_lottie_view, R.id.two_lottie_view, R.id.three_lottie_view, R.id.four_lottie_view,
            R.id.five_lottie_view, R.id.six_lottie_view, R.id.seven_lottie_view})
    public LottieAnimationView[] lottieViewList;

    @BindViews({R.id.one_sign_day_iv, R.id.two_sign_day_iv, R.id.three_sign_day_iv, R.id.four_sign_day_iv,
            R.id.five_sign_day_iv, R.id.six_sign_day_iv, R.id.seven_sign_day_iv})
    public ImageView[] signCoinList;

    @BindViews({R.id.one_sign_award_tv, R.id.two_sign_award_tv, R.id.three_sign_award_tv, R.id.four_sign_award_tv,
            R.id.five_sign_award_tv, R.id.six_sign_award_tv, R.id.seven_sign_award_tv})
    public TextView[] signAwardTvList;

    @BindViews({R.id.one_double_sign_cl, R.id.two_double_sign_cl, R.id.three_double_sign_cl,
            R.id.four_double_sign_cl, R.id.five_double_sign_cl, R.id.six_double_sign_cl, R.id.seven_double_sign_cl})
    public ConstraintLayout[] signClList;

    @BindViews({R.id.one_double_tv, R.id.two_double_tv, R.id.three_double_tv, R.id.four_double_tv,
            R.id.five_double_tv, R.id.six_double_tv, R.id.seven_double_tv})
    public TextView[] signDoubleTvList;


    /**
     * Ticker lines; an empty list means nothing has loaded yet, which is what onFragmentResume
     * checks before loading.
     */
    public List<String> tipList = new ArrayList<>();
    /**
     * Milliseconds left until the end of today, set by initData and reduced by 1000 on each
     * countdown tick.
     */
    public long remainingMillis;
    /**
     * Per-day coin amounts from config, with index 0 for day one; initData writes them to the
     * strip only when there are at least seven.
     */
    public Integer[] signAwards;
    /**
     * Kept as a field so the status-2 branch of refreshSignState can cancel the bobbing badge
     * started in the status-0 branch.
     */
    public TranslateAnimation translateAnim = null;

    /**
     * cancelAnimation stops it from onStop when it is running; a null value is tolerated.
     */
    public AnimatorSet animatorSet;

    /**
     * Gathers the ticker request subscriptions so onDestroy can dispose them together.
     */
    public CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Reacts only to the seventh day and only while attached; the box shows signAwards[6], the
     * seventh day's amount. claimSignReward passes continueDays + 1, so a claim made with six
     * stored days opens it.
     */
    public final void showBoxDialog(int continueDays) {
        if (continueDays == 7 && isAdded()) {
            BoxSixDialog dialog = new BoxSixDialog(getActivity());
            dialog.setCoin(signAwards[6]);
            dialog.setAdUnit(AdConfig.instance.getDialogAdUnit());
            dialog.show();
            Analytics.getInstance().logEvent("checkin_final");
        }
    }

    /**
     * A stored date that differs from today's formatted date counts as a new day, including the
     * first run when the stored value is "". The date is written only in the reward callbacks, so
     * a failed claim repeats on the next resume. Example: three stored days go to
     * requestSignReward(3, signAwards[3]); six stored days go to claimSignReward(6,
     * signAwards[6]).
     */
    public final void checkDailySignIn() {

        String signDate = PrefsHelper.getString("sp_sign_in_date", "");
        // 今日日期
        String today = DateUtil.formatNow(DateUtil.DATE_FORMAT);

        if (!signDate.equals(today)) {
            //新的一天刷新签到状态
            PrefsHelper.putString("sp_sign_in_double_task_id", "");
            PrefsHelper.putInt("sp_sign_in_status", 1);
            PrefsHelper.putInt("sp_award_red_packet_times", 0);
            // 领取自动签到奖励
            int continueDays = PrefsHelper.getInt("sp_sign_in_continue_days", 0);
            // Six or more stored days take the claim path that resets the streak to 0 on success;
            // fewer days take the path that increments it and offers doubling.
            if (continueDays >= 6) {
                claimSignReward(continueDays, signAwards[continueDays]);
            } else {
                requestSignReward(continueDays, signAwards[continueDays]);
            }
        }
    }

    /**
     * A one-second countdown. It stops rescheduling once remainingMillis is no longer positive and
     * leaves the last text shown. Pending ticks are dropped with the view and once today's
     * withdrawal is done.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Example: 3,600,500 ms becomes 3,599,500 ms after one tick and shows
                    // "00:59:59"; once the value reaches 0 or below, no further tick is posted.
                    remainingMillis -= 1000;
                    if (remainingMillis > 0) {
                        mTimeTip.setText(formatCountdown(remainingMillis) + "后现金将失效");
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    }

                    break;

            }
        }
    };


    /**
     * Truncating division splits ms into fields, and only values under 10 get a leading zero.
     * Hours are not wrapped at 24, so 90,061,000 ms gives 25 h, 1501 % 60 = 1 min and 90061 % 60 =
     * 1 s, shown as "25:01:01".
     */
    public final String formatCountdown(long ms) {

        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;

        // 小时数不按天取余
        int hour = (int) (ms / hh);
        int minute = (int) ((ms / mi) % 60);
        int second = (int) ((ms / ss) % 60);


        String strHour = hour < 10 ? "0" + hour : hour + "";
        String strMinute = minute < 10 ? "0" + minute : minute + "";
        String strSecond = second < 10 ? "0" + second : second + "";

        return strHour + ":" + strMinute + ":" + strSecond;
    }


    /**
     * Each user name becomes one ticker line with a random 5–10 minutes and 1–5 yuan. Each
     * successful load replaces the lines in tipList.
     */
    public final void loadWithdrawUsers() {
        // The request runs on the schedulers from SchedulerProvider, and the callbacks below
        // handle the result; each of them hides the loading indicator.
        ApiFactory.getInstance().create(BookService.class).getWithDrawUsers()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new ApiObserver<WithdrawUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps every subscription (the first show loads twice) so onDestroy disposes each.
                        disposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(WithdrawUserBean bean) {
                        dismissLoading();
                        // A null or empty response leaves the previous lines and the ticker
                        // untouched.
                        if (bean != null && bean.data != null && bean.data.size() > 0) {
                            tipList.clear();
                            for (String user : bean.data) {
                                Random random = new Random();
                                int minutesAgo = random.nextInt(6) + 5;

                                Random priceRandom = new Random();
                                int price = priceRandom.nextInt(5) + 1;

                                tipList.add(user + "在" + minutesAgo + "分钟前成功提现" + price + "元");
                            }

                            // The marquee restarts with the rebuilt list.
                            mTip.startWithList(tipList);
                        }
                    }
                });
    }


    /**
     * Has two paths. When today's withdrawal is already done, it shows a full bar and the done
     * texts, drops the time-tip icon, stops the countdown and sets an 80dp margin on the coin tip.
     * Otherwise it fetches the coin balance asynchronously and draws one of three states in the
     * callback; a failed fetch changes nothing.
     */
    public final void refreshWithdrawProgress() {

        boolean isTixianDaily = WithdrawManager.isDailyWithdrawn();

        if (isTixianDaily) {
            mCoinTip.setText("完成100%");
            mCoinTip.setBackgroundResource(R.drawable.coin_tip_bg2);
            mProgressBar.setProgress(100);

            mTimeTip.setText("恭喜您今日已完成提现，明日再来哦!");
            mMoney1.setVisibility(View.GONE);
            mMoney2.setText("恭喜您提现成功!");
            mTimeTip.setCompoundDrawables(null, null, null, null);
            timerHandler.removeCallbacksAndMessages(null);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCoinTip.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 80.0F);
            mCoinTip.setLayoutParams(layoutParams);
        } else {
            //获取可提现额度
            CoinManager.getInstance().fetchCoinInfo(getContext(), new ApiCallback<CoinInfo>() {
                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onSuccess(CoinInfo coinInfo) {
                    try {

                        // Stops only when an activity exists and is destroyed; other view errors
                        // in this callback end in the catch below.
                        if (getActivity() != null && getActivity().isDestroyed()) {
                            return;
                        }


                        // The threshold is 1000 coins. Example: 650 coins gives "仅差350金币即可提现",
                        // with the gap of 350 as the highlighted number.
                        if (coinInfo != null && coinInfo.coins < 1000) {
                            mCoinTip.setText("仅差" + (1000 - coinInfo.coins) + "金币即可提现");

                            String leftCoin = (1000 - coinInfo.coins) + "";
                            // 颜色分段
                            SpannableStringBuilder style = new SpannableStringBuilder("仅差" + (1000 - coinInfo.coins) + "金币即可提现");
                            //设置字体颜色
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFA82")), 2, (leftCoin.length() + 2),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mCoinTip.setText(style);


                            //更新可提现进度条
                            TaskProgress taskProgress = TaskProgressManager.getProgress();
                            if (taskProgress != null) {
                                // The bar shows earned coins out of earned plus the gap. Example:
                                // 150 earned and 650 coins give a total of 500 and 150 * 100 / 500
                                // = 30 percent, and below 50 percent the coin tip moves to a 200dp
                                // margin.
                                int total = taskProgress.earnedCoins + (1000 - coinInfo.coins);
                                int reading = taskProgress.earnedCoins;
                                mProgressBar.setProgress((reading * 100) / total);
                                if ((reading * 100) / total < 50) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCoinTip.getLayoutParams();
                                    layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 200.0F);
                                    mCoinTip.setLayoutParams(layoutParams);
                                }
                            }
                        } else {


                            // Reached with 1000 or more coins, or with a null coinInfo. The daily
                            // flag is checked again here: if it is set, this draws the same as the
                            // done branch above; if not, the bar is full and the unused-chance
                            // text shows while the countdown keeps running.
                            if (WithdrawManager.isDailyWithdrawn()) {
                                mCoinTip.setText("完成100%");
                                mCoinTip.setBackgroundResource(R.drawable.coin_tip_bg2);
                                mProgressBar.setProgress(100);

                                mTimeTip.setText("恭喜您今日已完成提现，明日再来哦!");
                                mMoney1.setVisibility(View.GONE);
                                mMoney2.setText("恭喜您提现成功!");
                                mTimeTip.setCompoundDrawables(null, null, null, null);
                                timerHandler.removeCallbacksAndMessages(null);


                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCoinTip.getLayoutParams();
                                layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 80.0F);
                                mCoinTip.setLayoutParams(layoutParams);
                            } else {
                                mCoinTip.setText("完成100%");
                                mCoinTip.setBackgroundResource(R.drawable.coin_tip_bg2);
                                mProgressBar.setProgress(100);

                                mMoney1.setVisibility(View.GONE);
                                mMoney2.setText("今日您有一次提现\n机会未使用");

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCoinTip.getLayoutParams();
                                layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 80.0F);
                                mCoinTip.setLayoutParams(layoutParams);
                            }

                        }

                    } catch (Exception e) {
                        // 界面已不可用时忽略
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_task_layout;
    }

    /**
     * Removes any child already under the tag before adding a fresh TaskListFragment.
     * commitAllowingStateLoss lets both transactions run even after the state has been saved. The
     * sign awards are loaded here.
     */
    @Override
    public void initChildFragment() {
        childFragment = getChildFragmentManager().findFragmentByTag("TaskFragment");
        if (childFragment != null) {
            getChildFragmentManager().beginTransaction().remove(childFragment).commitAllowingStateLoss();
        }

        childFragment = new TaskListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.task_container_rl, childFragment, "TaskFragment").commitAllowingStateLoss();

        //加载各天签到奖励配置
        loadSignAwards();

    }

    /**
     * Replaces the array on each call; the strip texts are written only by initData.
     */
    public final void loadSignAwards() {
        signAwards = AppConfigProvider.getSignAwards();
    }

    @OnClick({R.id.one_lottie_view, R.id.two_lottie_view, R.id.three_lottie_view, R.id.four_lottie_view,
            R.id.five_lottie_view, R.id.six_lottie_view, R.id.seven_lottie_view, R.id.go_tixian, R.id.rule})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.one_lottie_view:
            case R.id.two_lottie_view:
            case R.id.three_lottie_view:
            case R.id.four_lottie_view:
            case R.id.five_lottie_view:
            case R.id.six_lottie_view:
            case R.id.seven_lottie_view:
                if (PrefsHelper.getInt("sp_sign_in_status", 1) == 2) {
                    //已翻倍
                    ToastUtils.show("今日签到已翻倍，明天再来吧~");
                    return;
                }
                //翻倍
                String doubleTaskId = PrefsHelper.getString("sp_sign_in_double_task_id", "");
                if (!TextUtils.isEmpty(doubleTaskId)) {
                    showRewardAd();
                }
                Analytics.getInstance().logEvent("checkin_double2");

                break;


            // Opens the withdrawal screen with source "task" and false as the third argument.
            case R.id.go_tixian:
                WithdrawActivity.launch(getActivity(), "task", false);

                Analytics.getInstance().logEventValue("daily_cash_task_page_withdraw_button", "click");
                break;

            case R.id.rule:
                new RuleDialog(getActivity()).show();

                Analytics.getInstance().logEventValue("daily_cash_task_page_rule", "click");
                break;

            default:
                break;
        }
    }


    /**
     * Treats continueDays - 1 as today's index. Example: three days marks indices 0 and 1 as
     * claimed and draws index 2 by status. Status 1 leaves today's cell as it is. A count of 0 or
     * above 7 updates only the count texts.
     */
    public final void refreshSignState() {
        // A sign-in answer that arrives after the tab is gone draws nothing: its views are unbound.
        if (!isAdded()) {
            return;
        }
        int continueDays = PrefsHelper.getInt("sp_sign_in_continue_days", 0);
        //刷新签到天数文本
        updateSignDayCount(continueDays);
        if (continueDays == 0) {
            return;
        }
        if (continueDays <= 7) {
            int index = continueDays - 1;
            //刷新之前签到完成的状态
            for (int i = 0; i < index; i++) {

                // Cancels and clears any running bob before hiding the badge, so an earlier
                // animation does not stay attached to a gone view.
                if (signClList[i].getAnimation() != null) {
                    signClList[i].getAnimation().cancel();
                }
                signClList[i].clearAnimation();

                signClList[i].setVisibility(View.GONE);
                signCoinList[i].setImageResource(R.drawable.task_signed_coin_ic);
                signAwardTvList[i].setVisibility(View.VISIBLE);
                signAwardTvList[i].setTextColor(Color.parseColor("#FFFFCCA4"));
                signTvList[i].setText("已领");
            }
            //刷新当前签到状态
            int signStatus = PrefsHelper.getInt("sp_sign_in_status", 1); //0未签到翻倍（未领取且已签到）2已签到（已领取以签到且已翻倍）
            // Status 0 is a signed-in day that can still be doubled: it shows the bobbing badge
            // and the looping Lottie icon in place of the coin and amount.
            if (signStatus == 0) {

                //未领取且已签到
                signClList[index].setVisibility(View.VISIBLE);

                //动画
                translateAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -DensityUtil.dp2px(getContext(), 6.0F));
                translateAnim.setRepeatCount(Animation.INFINITE);
                translateAnim.setRepeatMode(Animation.REVERSE);
                translateAnim.setDuration(600);
                signClList[index].startAnimation(translateAnim);

                signTvList[index].setText("可翻倍");
                lottieViewList[index].setVisibility(View.VISIBLE);
                lottieViewList[index].setAnimation("lottie/sign_new.json");
                lottieViewList[index].setRepeatCount(LottieDrawable.INFINITE);
                lottieViewList[index].playAnimation();

                signCoinList[index].setVisibility(View.INVISIBLE);
                signAwardTvList[index].setVisibility(View.GONE);

            } else if (signStatus == 2) {
                //已领取以签到且已翻倍
                if (translateAnim != null) {
                    translateAnim.cancel();
                }
                signClList[index].setVisibility(View.GONE);
                lottieViewList[index].cancelAnimation();
                lottieViewList[index].setVisibility(View.GONE);

                signTvList[index].setText("已领");
                signCoinList[index].setVisibility(View.VISIBLE);
                signCoinList[index].setImageResource(R.drawable.task_signed_coin_ic);
                signAwardTvList[index].setVisibility(View.VISIBLE);
                signAwardTvList[index].setTextColor(Color.parseColor("#FFFFCCA4"));
            }
        }
    }

    /**
     * Tomorrow's amount is signAwards[0] after seven days, signAwards[1] when the streak is 0, and
     * signAwards[continueDays] otherwise, plus a fixed 200, the same amount showSignVideoAd
     * claims. Example: a streak of 2 shows signAwards[2] + 200. The highlighted numbers are found
     * by their string value within each text.
     */
    public final void updateSignDayCount(int continueDays) {

        String signDay = "已连续签到 " + continueDays + " 天";

        signInDayCountTv.setText(SpanUtil.highlightWithSize(signDay, Color.parseColor("#FFFF8057"), 1.4f
                , null, String.valueOf(continueDays)));

        int tomorrowCoin = continueDays == 7 ? signAwards[0] : continueDays == 0 ? signAwards[1] : signAwards[continueDays];
        tomorrowCoin = tomorrowCoin + 200;
        String tomorrowSignCoinStr = "明日签到可得 " + tomorrowCoin + " 金币";
        tomorrowCoinTv.setText(SpanUtil.highlight(tomorrowSignCoinStr, Color.parseColor("#FFFF8057"), String.valueOf(tomorrowCoin)));
    }

    /**
     * On success the streak goes back to 0 instead of going up, today's date is stored, and the
     * box dialog gets continueDays + 1. The status stays at the 1 set by checkDailySignIn, and no
     * redraw is called. A failure only shows a toast and keeps the old date, so the claim runs
     * again on the next resume.
     */
    public final void claimSignReward(final int continueDays, final int award) {
        AdRewardLoader.claimTaskCoins(TaskFragment.this, "daily_sign_in_task", award, 0, "签到", new ApiCallback<RewardResult>() {
            @Override
            public void onFailure(int code, String msg) {
                // 领取金币失败
                ToastUtils.show("金币领取失败 " + msg);
            }

            @Override
            public void onSuccess(RewardResult result) {
                PrefsHelper.putInt("sp_sign_in_continue_days", 0);
                PrefsHelper.putString("sp_sign_in_date", DateUtil.formatNow(DateUtil.DATE_FORMAT));
                showBoxDialog(continueDays + 1);
                Analytics.getInstance().logEvent("checkin");
                PushLabelManager.pushLabel("sign_in");

            }
        });
    }

    /**
     * On success it opens the double dialog and stores the returned task id that viewClick needs
     * before it offers doubling. The streak is read back from preferences and raised by one, not
     * taken from the argument. The status becomes 0 when doubling is enabled and 2 otherwise, and
     * the strip is redrawn.
     */
    public final void requestSignReward(final int continueDays, final int award) {
        AdRewardLoader.claimTaskCoins(TaskFragment.this, "daily_sign_in_task", award, 0, "签到"
                , new ApiCallback<RewardResult>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Codes -7 and -8 still count as signed in: the streak becomes 1 and today
                        // is marked done. Any other failure keeps the old date, so the claim is
                        // retried on the next resume.
                        if (code == -7 || code == -8) {
                            PrefsHelper.putInt("sp_sign_in_continue_days", 1);
                            PrefsHelper.putString("sp_sign_in_date", DateUtil.formatNow(DateUtil.DATE_FORMAT));
                            PrefsHelper.putInt("sp_sign_in_status", 2);
                            refreshSignState();
                        }
                    }

                    @Override
                    public void onSuccess(RewardResult result) {
                        showDoubleSignDialog(continueDays, award);

                        PrefsHelper.putString("sp_sign_in_double_task_id", result.data.task.id);
                        PrefsHelper.putString("sp_sign_in_date", DateUtil.formatNow(DateUtil.DATE_FORMAT));
                        PrefsHelper.putInt("sp_sign_in_continue_days", PrefsHelper.getInt("sp_sign_in_continue_days", 0) + 1);
                        if (AppConfigProvider.isSignDoubleEnabled()) {
                            PrefsHelper.putInt("sp_sign_in_status", 0);
                        } else {
                            PrefsHelper.putInt("sp_sign_in_status", 2);
                        }

                        refreshSignState();

                        Analytics.getInstance().logEvent("checkin");
                        PushLabelManager.pushLabel("sign_in");
                    }
                });
    }


    /**
     * Shows the dialog for day continueDays + 1. Its double button logs an event, starts the
     * reward ad and closes the dialog.
     */
    public final void showDoubleSignDialog(int continueDays, int award) {
        if (!isAdded()) {
            return;
        }
        NewSignDialog signDialog = new NewSignDialog(getActivity());
        signDialog.setDay(continueDays + 1);
        signDialog.setCoin(award);
        signDialog.setOnDoubleClickListener(v -> {
            Analytics.getInstance().logEvent("checkin_double1");
            showRewardAd();
            signDialog.dismiss();
        });
        signDialog.show();
        // On dismissal after a first-day sign-in, the calendar prompt appears while the
        // sp_task_user_open_cal preference is still 0. A reward video then shows only if one is
        // already loaded; its plain close listener grants nothing.
        signDialog.setOnDismissListener(dialog -> {
            if (continueDays == 0) {
                if (PrefsHelper.getInt("sp_task_user_open_cal", 0) == 0) {
                    //用户引导开启日历
                    OpenCalDialog openCalDialog = new OpenCalDialog(getActivity());
                    openCalDialog.show();

                    Analytics.getInstance().logEvent("access_to_calendar_dialog_show");
                }
            }

            RewardAdLoader loader = new RewardAdLoader(getActivity(), AdConfig.instance.getRewardVideoAdUnit(), new AdCloseListener());

            if (loader.isReady()) {
                loader.show();
            }
        });
    }

    /**
     * Closing the ad claims the video reward through showSignVideoAd. With no ad ready,
     * AdUtil.shouldRewardDirectly decides whether to grant the reward at once or to start a load
     * and show a wait toast.
     */
    public final void showRewardAd() {
        //激励视频加载器
        RewardAdLoader loader = new RewardAdLoader(getActivity(), AdConfig.instance.getRewardVideoAdUnit(), new AdCloseListener() {
            @Override
            public void onAdClosed(ILineItem placement) {
                super.onAdClosed(placement);

                //签到看激励视频奖励
                showSignVideoAd();
            }
        });

        AdEventLogger.logAdChance("签到观看激励视频奖励");

        if (loader.isReady()) {
            //有激励视频加载完成，立即展示
            loader.show();

            AdEventLogger.logAdShow("签到观看激励视频奖励");
        } else {
            if (AdUtil.shouldRewardDirectly()) {
                showSignVideoAd();
            } else {
                //激励视频加载中，稍后展示
                loader.load();
                ToastUtils.show("视频正在加载中, 请稍等");
            }

        }
    }

    /**
     * Claims a fixed 200 coins under "sign_in_watch_video". Both outcomes set status 2, so
     * viewClick refuses a second double today. The strip is not redrawn here; the next resume does
     * that.
     */
    public final void showSignVideoAd() {
        AdRewardLoader.claimTaskCoins(this, "sign_in_watch_video", 200, 0, "签到看视频奖励", new ApiCallback<RewardResult>() {
            @Override
            public void onFailure(int code, String msg) {
                PrefsHelper.putInt("sp_sign_in_status", 2);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(RewardResult result) {
                PrefsHelper.putInt("sp_sign_in_status", 2);
                // The status is stored before this check, so a detached fragment still records the
                // double and skips only the dialog.
                if (!isAdded()) {
                    return;
                }

                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(getContext());
                dialog.setCloseAdUnit(AdConfig.instance.getAwardCloseAdUnit());
                dialog.setAdUnit(AdConfig.instance.getDialogAdUnit());
                // The title uses the coin count returned by the server, not the 200 requested.
                dialog.setTitleFormat("恭喜获得签到+%d金币", result.data.coins);
                dialog.showIn(getActivity());
                Analytics.getInstance().logEvent("click_sign_in_watch_video");

            }
        });
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    /**
     * Draws the stored strip first, then checkDailySignIn may start a claim whose callback draws
     * again. The ticker loads only while tipList is still empty.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        refreshSignState();

        checkDailySignIn();

        if (childFragment instanceof TaskListFragment) {
            ((TaskListFragment) childFragment).refresh();
        }

        if (tipList.size() == 0) {
            loadWithdrawUsers();
        }


    }


    /**
     * Stops pending countdown ticks and disposes ticker requests; a disposed CompositeDisposable
     * also disposes anything added to it later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }


        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

    /**
     * The unregister pairs with the register in onViewCreated, so each view lifetime holds exactly
     * one registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // initData starts the countdown again with the next view.
        timerHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stopping cancels only animatorSet; the strip's view and Lottie animations are left alone.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelAnimation();
    }

    public final void cancelAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * Runs on the main thread whenever a WithdrawEvent is posted, because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTixianEvent(WithdrawEvent event) {
        refreshWithdrawProgress();
    }

    /**
     * Registers before initData so a WithdrawEvent posted while the data loads still redraws the
     * progress.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        initData();
        refreshSignState();
    }

    /**
     * Sets the countdown from TimeUtil's end-of-today time and shows it at once, with the first
     * tick one second later. The award loop runs over the seven text views, so it needs at least
     * seven awards; every day shows the same configured double amount.
     */
    @SuppressLint("SetTextI18n")
    public final void initData() {

        remainingMillis = TimeUtil.getTodayEndMillis() - System.currentTimeMillis();
        mTimeTip.setText(formatCountdown(remainingMillis) + "后现金将失效");
        timerHandler.sendEmptyMessageDelayed(0, 1000);

        //更新可提现进度
        refreshWithdrawProgress();

        // 获取提现用户
        loadWithdrawUsers();


        //初始化各天金币值
        if (signAwards.length >= 7) {
            for (int i = 0; i < signAwardTvList.length; i++) {
                signAwardTvList[i].setText(String.valueOf(signAwards[i]));
                signDoubleTvList[i].setText("加" + AppConfigProvider.getSignDoubleCoin() + "金币");
            }
        }
    }
}
