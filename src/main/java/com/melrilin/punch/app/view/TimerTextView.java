/*
 * Runs one CountDownTimer at a time with one-second ticks and writes each remaining time through
 * showTime. The timer is cancelled when a new countdown starts and when the view is detached.
 */
package com.melrilin.punch.app.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A text that counts down to zero once a second ("HH:mm:ss", or "mm:ss" without hours), then runs
 * the finish action. A new countdown replaces the running one.
 */
public class TimerTextView extends AppCompatTextView {
    public CountDownTimer timer;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown(long millis, Runnable onFinish, boolean withHours) {
        // Cancelling first keeps a single timer writing the text.
        if (timer != null) {
            timer.cancel();
        }
        showTime(millis, withHours);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                showTime(left, withHours);
            }

            @Override
            public void onFinish() {
                // The text is forced to zero at the end, because the last tick can still leave a
                // second showing.
                showTime(0, withHours);
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        }.start();
    }

    public void showTime(long millis, boolean withHours) {
        // Rounds up: 61,500 ms gives 62 s, shown as "01:02". Without hours, minutes are not
        // capped: 3,700 s gives "61:40".
        long seconds = (millis + 999) / 1000;
        if (withHours) {
            setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further ticks once the view leaves the window; the finish action is then not run
        // either.
        if (timer != null) {
            timer.cancel();
        }
    }
}
