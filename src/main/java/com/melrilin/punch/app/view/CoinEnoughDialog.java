/*
 * Dialog that shows a countdown to the end of the current day and offers a button that opens the
 * withdraw screen. onCreate inflates the layout, binds the views through ButterKnife, sizes the
 * window, wires both buttons, computes the time left and starts a Handler that ticks once a
 * second. Each tick subtracts a second and redraws the text until the time runs out.
 * onDetachedFromWindow drops pending ticks so the loop stops, and showing the dialog or tapping
 * the confirm button reports an analytics event.
 */
package com.melrilin.punch.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.WithdrawActivity;

import unnamed.Analytics;
import unnamed.TimeUtil;

public class CoinEnoughDialog extends Dialog {

    @BindView(R.id.bg)
    public ImageView bg;
    @BindView(R.id.cancel)
    public ImageView cancel;
    @BindView(R.id.sure)
    public ImageView sure;
    @BindView(R.id.time)
    public TextView mTimeTv;
    public Context context;

    public CoinEnoughDialog(@NonNull Context context) {
        this(context, 0);
    }

    // 主题参数不使用，固定为 dialogBg_dark_075
    public CoinEnoughDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.dialogBg_dark_075);
        this.context = context;
    }

    /**
     * Set in onCreate and lowered by 1000 on each tick; it is only an estimate and is not re-read
     * from the clock.
     */
    public long remainingMillis;
    /**
     * The no-argument Handler uses the Looper of the thread that builds the dialog. Each message
     * lowers the remaining time, redraws the text and schedules the next tick while time is left.
     * Once the value reaches zero or below, the loop stops and the last text stays on screen.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            remainingMillis -= 1000L;
            if (remainingMillis > 0) {
                mTimeTv.setText(formatDuration(remainingMillis) + "后现金将失效,快去提现吧！");
                sendEmptyMessageDelayed(0, 1000L);
            }
        }
    };

    /**
     * Splits the milliseconds into whole hours, minutes and seconds, and zero-pads each part below
     * 10. For example, 3,725,000 ms is 3,725 s, which is 62 min, so the result is hour 1, minute
     * 2, second 5, shown as "01:02:05". Hours are not capped at 24, and a value of 10 or more is
     * printed unpadded.
     */
    public final String formatDuration(long millis) {
        long duration = millis / 1000;
        long mins = duration / 60;
        int hour = (int) (mins / 60);
        int min = (int) (mins % 60);
        int secs = (int) (duration % 60);

        if (hour < 10) {
            if (min < 10) {
                if (secs < 10) {
                    return "0" + hour + ":0" + min + ":0" + secs;
                } else {
                    return "0" + hour + ":0" + min + ":" + secs;
                }
            } else {
                if (secs < 10) {
                    return "0" + hour + ":" + min + ":0" + secs;
                } else {
                    return "0" + hour + ":" + min + ":" + secs;
                }
            }
        } else {
            if (min < 10) {
                if (secs < 10) {
                    return hour + ":0" + min + ":0" + secs;
                } else {
                    return hour + ":0" + min + ":" + secs;
                }
            } else {
                if (secs < 10) {
                    return hour + ":" + min + ":0" + secs;
                } else {
                    return hour + ":" + min + ":" + secs;
                }
            }
        }
    }

    /**
     * Makes the window background transparent, sizes it to wrap its content and centres it.
     */
    public final void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coin_enough_layout);
        // Fills the @BindView fields from the content just set, so it must follow setContentView.
        // Before this call, the view fields are null.
        ButterKnife.bind(this);

        setupWindow();

        cancel.setOnClickListener(v -> {
            dismiss();
        });

        // Dismisses the dialog first, then reports the click and opens the withdraw screen with
        // the coin_enough_dialog source tag.
        sure.setOnClickListener(v -> {
            dismiss();
            Analytics.getInstance().track("daily_cash_withdraw_dailog", "click");
            WithdrawActivity.launch(context, "coin_enough_dialog", false);
        });
        // The countdown runs to the end of today.
        remainingMillis = TimeUtil.getTodayEndMillis() - System.currentTimeMillis();
        // The first text is drawn immediately, and the first tick follows one second later.
        mTimeTv.setText(formatDuration(remainingMillis) + "后现金将失效,快去提现吧！");
        timerHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing every pending message ends the self-rescheduling loop, so no tick touches the
        // views after the dialog is detached.
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void show() {
        super.show();
        // Reported after super.show on every call, including repeat shows of the same instance.
        Analytics.getInstance().track("daily_cash_withdraw_dailog", "show");
    }
}
