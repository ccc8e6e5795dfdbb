/*
 * A FrameLayout that draws its own wheel in onDraw and holds a centered start image and a 抽奖 label
 * that passes its clicks to the image. A click on the start image goes to the RotateListener's
 * onStartClick; the caller then picks a sector and calls startRotate. The animator in startRotate
 * updates angle, redraws and reports onRotating on each frame, then reports onRotateEnd with the
 * sector and its prize text. With no listener set, the wheel still turns but nothing is reported.
 */
package com.melrilin.punch.app.acts.dailyturntable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.novel.pig.free.bang.R;

import unnamed.RotateListener;

/**
 * The daily wheel: four sectors drawn clockwise from the top pointer, and a start button in the
 * middle. startRotate turns it a few rounds and stops with the given sector under the pointer.
 */
public class DailyTurntableWheelSurfView extends FrameLayout {
    public static final String[] PRIZES = {"惊喜宝箱", "金币", "惊喜宝箱", "金币"};
    /**
     * Sectors alternate between these two colors, chosen by whether the index is even or odd.
     */
    public static final int[] COLORS = {0xFFFFD54F, 0xFFFF8A65};

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Current rotation in degrees, applied to the whole wheel in onDraw; it starts at 0 and is set
     * by the animator.
     */
    public float angle;
    public RotateListener rotateListener;
    public ImageView startBtn;

    public DailyTurntableWheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this call the wheel would not be
        // painted.
        setWillNotDraw(false);
        startBtn = new ImageView(context);
        startBtn.setImageResource(R.drawable.turntable_start_ic);
        startBtn.setOnClickListener(v -> {
            if (rotateListener != null) {
                rotateListener.onStartClick(startBtn);
            }
        });
        addView(startBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView label = new TextView(context);
        label.setText("抽奖");
        label.setTextColor(Color.WHITE);
        label.setOnClickListener(v -> startBtn.performClick());
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDailyTurntableRotateListener(RotateListener listener) {
        rotateListener = listener;
    }

    public void startRotate(int position) {
        float sweep = 360f / PRIZES.length;
        // Sector i is centered at i*sweep + sweep/2 clockwise from the top, and turning 360 minus
        // that brings it under the pointer, plus five extra rounds. For position 1 with sweep 90:
        // 1800 + 360 - 135 = 2025, which leaves 225 after whole turns.
        float end = 360 * 5 + 360 - (position * sweep + sweep / 2);
        // Each spin starts again from 0, so the end angle is absolute and doesn't depend on where
        // the last spin stopped.
        ValueAnimator animator = ValueAnimator.ofFloat(0, end);
        animator.setDuration(4000);
        // Decelerating makes the wheel slow down into its final sector.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
            if (rotateListener != null) {
                rotateListener.onRotating(animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateListener != null) {
                    // position indexes PRIZES, so it must be 0 to 3; for any other value both the
                    // end angle and this lookup go wrong.
                    rotateListener.onRotateEnd(position, PRIZES[position]);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The wheel is sized to the view's shorter side and centered in the view.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
        float sweep = 360f / PRIZES.length;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < PRIZES.length; i++) {
            paint.setColor(COLORS[i % 2]);
            // drawArc measures angles clockwise from the 3 o'clock position, so the -90 offset
            // puts sector 0 at the top.
            canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
            canvas.save();
            // Rotating to the middle of the sector lets the label be drawn straight above the
            // center and still land centered in its sector.
            canvas.rotate(i * sweep + sweep / 2, cx, cy);
            paint.setColor(0xFF5D2E00);
            // The label sits at 65% of the radius out from the center.
            canvas.drawText(PRIZES[i], cx, cy - r * 0.65f, paint);
            canvas.restore();
        }
        canvas.restore();
    }
}
