// Stand-in for the MarqueeView library (com.sunfusheng:marqueeview, not served here): a flipper
// that shows the given lines one after another.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    /** Shows the lines in turn (one line stays still). */
    public <T> void startWithList(List<T> messages) {
        stopFlipping();
        removeAllViews();
        for (T message : messages) {
            TextView line = new TextView(getContext());
            line.setText(String.valueOf(message));
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setSingleLine();
            addView(line);
        }
        if (messages.size() > 1) {
            startFlipping();
        }
    }
}
