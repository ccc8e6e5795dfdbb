/*
 * Draws a prize grid on a three-by-three square and moves a highlight round its eight outer cells.
 * setData fills the items, and onDraw places item i at position (i + 1) mod 8, painting the cell
 * whose position equals lit in the bright colour. spinTo drives lit through a decelerating
 * ValueAnimator, then sets lit to the target and calls the listener. lit is the state the
 * animation and the drawing share, and each update calls invalidate so onDraw repaints.
 */
package com.web.RectNineWheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import unnamed.WheelItem;

/**
 * A three-by-three prize grid: eight cells around the middle one (the start button). Positions count
 * clockwise from the top-left cell; the items fill them from position 1 on, so the last item stands
 * at position 0. spinTo runs the light round the cells a few times, stops it on the asked position
 * and reports it.
 */
public class RectLuckyMonkeyPanelView extends View {
    public interface OnSpinEndListener {
        void onSpinEnd(int position);
    }

    /** Row and column of each position. */
    public static final int[][] CELLS = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
    public final ArrayList<WheelItem> items = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public int lit = 0;

    public RectLuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<WheelItem> data) {
        items.clear();
        items.addAll(data);
        invalidate();
    }

    public boolean isSpinning() {
        return animator != null && animator.isRunning();
    }

    public void spinTo(final int position, final OnSpinEndListener listener) {
        final int start = lit;
        // Counts three full laps plus the clockwise distance to the target, and adding
        // CELLS.length keeps the modulo from going negative. For example, lit 6 and position 2
        // give 24 + (2 - 6 + 8) % 8 = 28 steps, which end at (6 + 28) % 8 = 2.
        int steps = 3 * CELLS.length + (position - start + CELLS.length) % CELLS.length;
        animator = ValueAnimator.ofInt(0, steps);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            // Adds the step count to the starting cell and wraps it to 0-7, so lit walks
            // clockwise; the decelerate interpolator makes the later steps slower.
            lit = (start + (int) a.getAnimatedValue()) % CELLS.length;
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Pins lit to the target, so the final frame and the reported position are the
                // same cell.
                lit = position;
                invalidate();
                listener.onSpinEnd(position);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells are square and sized from the shorter side, so a view that is not square leaves
        // empty space along its longer axis.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        paint.setTextSize(cell / 7);
        // Draws at most eight items: extra items are not drawn, and when there are fewer, the
        // remaining cells stay empty.
        for (int i = 0; i < items.size() && i < CELLS.length; i++) {
            int position = (i + 1) % CELLS.length;
            float left = CELLS[position][1] * cell;
            float top = CELLS[position][0] * cell;
            paint.setColor(position == lit ? Color.parseColor("#FFFF8A00") : Color.parseColor("#FFFFE7B3"));
            canvas.drawRect(left + 4, top + 4, left + cell - 4, top + cell - 4, paint);
            Drawable icon = ContextCompat.getDrawable(getContext(), items.get(i).icon);
            if (icon != null) {
                icon.setBounds((int) (left + cell * 0.3f), (int) (top + cell * 0.15f), (int) (left + cell * 0.7f), (int) (top + cell * 0.55f));
                icon.draw(canvas);
            }
            paint.setColor(Color.parseColor("#FF8A3B00"));
            canvas.drawText(items.get(i).text, left + cell / 2, top + cell * 0.8f, paint);
        }
    }
}
