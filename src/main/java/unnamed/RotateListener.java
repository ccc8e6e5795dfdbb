package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Hears a prize wheel: each frame of a turn, the end of a turn (the prize's sector and name) and a
 * tap on its start button.
 */
public interface RotateListener {
    void onRotating(ValueAnimator animator);

    void onRotateEnd(int position, String prizeName);

    void onStartClick(ImageView startBtn);
}
