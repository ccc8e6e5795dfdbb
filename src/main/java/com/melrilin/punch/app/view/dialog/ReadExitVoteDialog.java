/*
 * Shows an exit prompt on the reading page that pushes the reader toward a coin withdrawal. On
 * each show it queries the coin balance through CoinManager behind a full-screen loading blocker.
 * Below 1000 coins it shows how many coins are missing; otherwise it offers withdrawal and starts
 * a countdown to the next local midnight that ticks once a second. The countdown loops between
 * updateCountdown and timerHandler until the dismiss listener removes all pending messages. The
 * withdrawable flag set by the query picks which analytics event the exit and continue buttons
 * log.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.BaseAppCompatActivity;
import com.melrilin.punch.app.activity.WithdrawActivity;

import java.util.Calendar;

import unnamed.Analytics;
import unnamed.CoinInfo;
import unnamed.CoinManager;
import unnamed.ApiCallback;

public class ReadExitVoteDialog extends Dialog {

    @BindView(R.id.vote_ticket_count_tv)
    public TextView voteTicketCountTv;

    @BindView(R.id.txt1)
    public TextView txt1;

    @BindView(R.id.txt2)
    public TextView txt2;

    @BindView(R.id.txt3)
    public TextView txt3;

    @BindView(R.id.exit_btn)
    public TextView exitBtn;

    @BindView(R.id.continue_btn)
    public TextView continueBtn;

    @BindView(R.id.bg)
    public ImageView bg;

    @BindView(R.id.icon)
    public ImageView icon;

    @BindView(R.id.tip1)
    public TextView tip1;

    @BindView(R.id.tip2)
    public TextView tip2;

    @BindView(R.id.loading_zone)
    public FrameLayout loadingZone;

    /**
     * False until a query reports at least 1000 coins; read by the exit and continue listeners.
     */
    public boolean withdrawable;

    public BaseAppCompatActivity activity;

    /**
     * Returns this dialog for chaining; the tag is not stored.
     */
    public ReadExitVoteDialog withTag(String tag) {
        return this;
    }

    public ReadExitVoteDialog(@NonNull BaseAppCompatActivity activity) {
        this(activity, R.style.dialogBg_dark_05);
    }

    public ReadExitVoteDialog(@NonNull BaseAppCompatActivity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        View view = View.inflate(activity, R.layout.read_exit_vote_layout, null);

        ButterKnife.bind(this, view);
        setContentView(view);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        exitBtn.setOnClickListener(v -> {
            // Dismissing first stops the countdown before the activity finishes.
            Analytics.getInstance().logEventWithValue(withdrawable ? "daily_cash_read_page_withdraw_dailog"
                    : "daily_cash_read_page_earn_coin_dailog", "exit");
            dismiss();
            activity.finish();
        });

        loadingZone.setOnClickListener(v -> {
            //blocker
        });

        // Until a withdrawable query replaces this listener, continue logs and closes the dialog.
        continueBtn.setOnClickListener(v -> {
            Analytics.getInstance().logEventWithValue(withdrawable ? "daily_cash_read_page_withdraw_dailog"
                    : "daily_cash_read_page_earn_coin_dailog", "continue");
            dismiss();
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removing every pending message ends the countdown loop, so no tick is scheduled
                // after the dialog is gone.
                timerHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Created with no explicit looper, so it uses the looper of the thread that builds the dialog;
     * message 0 is one countdown tick.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A tick that arrives while the dialog is hidden returns without rescheduling,
                // which stops the loop.
                if (!isShowing()) return;
                updateCountdown();
            }
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds and pads each to two digits; hours are
     * not wrapped. For example, 3,725,000 ms is 3725 s, 62 min and 1 h, leaving 5 s and 2 min
     * after the modulo, so the result is "01:02:05".
     */
    public final String formatCountdown(long millis) {
        int seconds = (int) (millis / 1000);
        int minutes = seconds / 60;
        int hours = minutes / 60;

        int realSec = seconds % 60;
        int realMin = minutes % 60;
        int realHour = hours;
        if (realHour < 10) {
            if (realMin < 10) {
                if (realSec < 10) {
                    return "0" + realHour + ":0" + realMin + ":0" + realSec;
                } else {
                    return "0" + realHour + ":0" + realMin + ":" + realSec;
                }
            } else {
                if (realSec < 10) {
                    return "0" + realHour + ":" + realMin + ":0" + realSec;
                } else {
                    return "0" + realHour + ":" + realMin + ":" + realSec;
                }
            }
        } else {
            if (realMin < 10) {
                if (realSec < 10) {
                    return "" + realHour + ":0" + realMin + ":0" + realSec;
                } else {
                    return "" + realHour + ":0" + realMin + ":" + realSec;
                }
            } else {
                if (realSec < 10) {
                    return "" + realHour + ":" + realMin + ":0" + realSec;
                } else {
                    return "" + realHour + ":" + realMin + ":" + realSec;
                }
            }
        }
    }

    public void updateCountdown() {
        // The target is recomputed from the clock on every tick, so handler delays do not build up
        // as drift.
        long end = getTomorrowMidnightMillis();
        long left = end - System.currentTimeMillis();

        String countdown = formatCountdown(left);

        String hint = "%s后现金将失效,快去提现吧";
        String format = String.format(hint, countdown);
        SpannableStringBuilder sb = new SpannableStringBuilder(format);
        ForegroundColorSpan countdownSpan =
                new ForegroundColorSpan(Color.parseColor("#E55433"));
        int start = 0;
        // Colors the first eight characters, which are the HH:MM:SS countdown. Hours stay two
        // digits because the next midnight is at most a day away.
        int countdownEnd = 8;
        sb.setSpan(countdownSpan, start, countdownEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tip2.setText(sb);

        // Schedules the next tick one second later; the handler calls back into this method while
        // the dialog is shown.
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Adds one day to the current time, then zeroes hour, minute, second and millisecond, giving
     * the start of the next local day. For example, at 21:30 it returns the following 00:00, two
     * and a half hours ahead.
     */
    public final Long getTomorrowMidnightMillis() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_YEAR, 1);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    public final void loadVoteInfo() {
        // Covers the dialog so no button can be pressed until the query returns.
        loadingZone.setVisibility(View.VISIBLE);
        CoinManager.getInstance().queryCoinInfo(getContext(), new ApiCallback<CoinInfo>() {
            @Override
            public void onSuccess(CoinInfo coinInfo) {

                // The whole update sits in a try whose catch discards any exception, so a failure
                // partway leaves the views as far as they got.
                try {
                    // A reply that arrives after the dialog is dismissed is dropped.
                    if (!isShowing()) return;
                    loadingZone.setVisibility(View.GONE);

                    // 1000 coins is the threshold; for example, a balance of 640 shows a shortfall
                    // of 360.
                    if (coinInfo.coins < 1000) {
                        withdrawable = false;

                        Analytics.getInstance().logEvent("daily_cash_read_page_earn_coin_dailog");

                        icon.setImageResource(R.drawable.book_coin_coin);

                        String prefix = "今日距离提现门槛仅差";
                        // The subtraction happens before the string concatenation, so 640 coins
                        // gives 360 followed by the coin unit.
                        String monetary = 1000 - coinInfo.coins + "金币";
                        String hint = prefix + monetary;
                        SpannableStringBuilder sb = new SpannableStringBuilder(hint);
                        ForegroundColorSpan highlightSpan =
                                new ForegroundColorSpan(Color.parseColor("#E55433"));
                        // The span runs from the end of the prefix to the end of the amount and
                        // unit.
                        int start = prefix.length();
                        int end = start + monetary.length();
                        sb.setSpan(highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tip1.setText(sb);
                    } else {
                        //可直接提现
                        withdrawable = true;
                        Analytics.getInstance().logEvent("daily_cash_read_page_withdraw_dailog");

                        String hint = "今日您有一个现金红包未领取";
                        SpannableStringBuilder sb = new SpannableStringBuilder(hint);
                        ForegroundColorSpan highlightSpan =
                                new ForegroundColorSpan(Color.parseColor("#E55433"));
                        // Highlights characters 6 through 9 of the hint; the end index 10 is
                        // exclusive.
                        sb.setSpan(highlightSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tip1.setText(sb);

                        continueBtn.setText("去提现");

                        // The countdown starts only in the withdrawable branch; otherwise tip2
                        // keeps the text from the layout.
                        updateCountdown();

                        // Replaces the earlier continue listener, so continue now opens the
                        // withdraw screen without logging or dismissing.
                        continueBtn.setOnClickListener(v -> {
                            WithdrawActivity.launch(activity, "Coin_Record", false);
                        });
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int error, String msg) {

                try {
                    if (!isShowing()) return;
                    loadingZone.setVisibility(View.GONE);
                    // On failure the loader is hidden, a network message is shown and tip2 is
                    // blanked with a space; withdrawable keeps its previous value.
                    tip1.setText("网络不好，无法获取当前任务金币");
                    tip2.setText(" ");
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Each show starts a fresh query, so reopening the dialog refreshes the balance.
        loadVoteInfo();
    }
}
