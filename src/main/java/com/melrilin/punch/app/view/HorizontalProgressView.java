/*
 * Draws a single rectangle in the paint's colour, from the left edge to the progress share of the
 * width, and setProgress redraws it.
 */
package com.melrilin.punch.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar filled from the left to the given progress (0-100).
 */
public class HorizontalProgressView extends View {
    public int progress;
    public Paint paint = new Paint();

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF8A00);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: with width 300 and progress 40, it fills 0 to 120 pixels. Float division keeps
        // partial pixels, and values outside 0-100 are drawn as given.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
