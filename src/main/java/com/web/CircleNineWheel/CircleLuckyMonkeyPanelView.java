/*
 * Draws eight pie cells, each with an item's icon and text, and spins the whole view through
 * setRotation. setData copies the items and redraws. startSpin runs a three-second decelerating
 * ValueAnimator and calls its listener at the end, and isRunning reports whether that animator is
 * still going. Drawing and spinning use the same position numbering, so the cell drawn at position
 * p is the one the spin brings to the top.
 */
package com.web.CircleNineWheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import unnamed.WheelItem;

/**
 * A round prize wheel of eight cells. Positions count clockwise from the top; the items fill them
 * from position 1 on, so the last item stands at position 0. startSpin turns the wheel a few times
 * and stops with the asked position under the pointer at the top, then reports it.
 */
public class CircleLuckyMonkeyPanelView extends View {
    public interface OnSpinEndListener {
        void onSpinEnd(int position);
    }

    public static final int CELLS = 8;
    public final ArrayList<WheelItem> items = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;

    public CircleLuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Later changes to the caller's list do not reach the wheel until setData runs again.
     */
    public void setData(ArrayList<WheelItem> data) {
        items.clear();
        items.addAll(data);
        invalidate();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void startSpin(final int position, final OnSpinEndListener listener) {
        float start = getRotation();
        // Position p is at p * 45 degrees; turning the wheel by -p * 45 brings it to the top.
        float end = start - start % 360 + 5 * 360 + (360 - position * 360f / CELLS) % 360;
        // Example: start 100 and position 2 give 100 - 100 + 1800 + 270 = 2070, which is five
        // turns plus 270°, or -90°, so the cell at 90° lands at the top. Subtracting start % 360
        // keeps the result independent of where the last spin stopped.
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> setRotation((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The same position that was asked for is passed back.
                listener.onSpinEnd(position);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        float sweep = 360f / CELLS;
        paint.setTextSize(size / 22);
        for (int i = 0; i < items.size() && i < CELLS; i++) {
            // Item i goes to position i + 1 with wrapping: with eight items, item 7 lands at
            // position 0. Items past the eighth are not drawn.
            int position = (i + 1) % CELLS;
            paint.setColor(position % 2 == 0 ? Color.parseColor("#FFFFE7B3") : Color.parseColor("#FFFFC860"));
            // Canvas angles run clockwise from three o'clock, so -90 is the top, and each cell is
            // centred position * 45° clockwise from there.
            canvas.drawArc(oval, -90 - sweep / 2 + position * sweep, sweep, true, paint);
            canvas.save();
            // Rotating the canvas lets the icon and text be placed as if in the top cell.
            canvas.rotate(position * sweep, cx, cy);
            Drawable icon = ContextCompat.getDrawable(getContext(), items.get(i).icon);
            int half = (int) (size / 14);
            if (icon != null) {
                // Example: for size 700, half is 50, so the icon spans from cy - 238 to cy - 138.
                // The text baseline sits further out at cy - 266.
                icon.setBounds((int) cx - half, (int) (cy - size * 0.34f), (int) cx + half, (int) (cy - size * 0.34f) + 2 * half);
                icon.draw(canvas);
            }
            paint.setColor(Color.parseColor("#FF8A3B00"));
            canvas.drawText(items.get(i).text, cx, cy - size * 0.38f, paint);
            canvas.restore();
        }
    }
}
