/*
 * Detects when a registered view group has really been seen on screen and reports it to a
 * listener. register adds a zero-size VisibilityView child whose window-visibility callback drives
 * everything. VISIBLE schedules a check on the main-looper CheckHandler after one second. GONE
 * cancels checks and calls onHide. Each check runs isViewVisible. The group must be attached,
 * VISIBLE, at alpha 0.9 or more, no more than 90% past any screen edge, with the screen on and
 * unlocked. If visible, the listener gets onImpression(true) the first time since register and
 * false after that, and polling stops; otherwise the check repeats every second.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class ImpressionChecker {

    private static final String TAG = "InteractionChecker";
    /**
     * The message code lets removeMessages cancel pending checks without touching other messages.
     */
    private static final int MSG_WHAT_CHECK_ENTRANCE_IMPRESSION = 4096;
    private static final int FIRST_DELAY_RESUME = 1000;
    private static final int SILENCE_PERIOD = 1000;
    /**
     * When true, the handler ignores check messages; it is public so outside code can stop
     * checking.
     */
    public boolean finished;
    /**
     * Separates the first impression since register (true) from later ones (false).
     */
    public boolean impressed;
    public Context context;
    public Handler handler;
    public ViewGroup registerGroup;
    public ImpressionListener2 listener;

    public ImpressionChecker(Context context) {
        this.context = context;
        // The handler holds only a weak reference, so pending delayed messages do not keep this
        // checker alive.
        handler = new CheckHandler(this);
    }

    /**
     * 注册
     */
    public final void register(ViewGroup viewGroup, ImpressionListener2 impressionListener) {
        if (viewGroup == null) {
            return;
        }
        // Resetting here makes a re-registered group report a first impression again.
        impressed = false;//reset
        registerGroup = viewGroup;
        listener = impressionListener;
        VisibilityView visibilityView = new VisibilityView(viewGroup.getContext(), new VisibilityListener() {
            @Override
            public final void onVisibilityChanged(int visibility) {
                // removeMessages before sending keeps at most one pending check, so repeated
                // VISIBLE callbacks restart the one-second wait.
                if (visibility == View.VISIBLE) {
                    if (handler != null) {
                        handler.removeMessages(MSG_WHAT_CHECK_ENTRANCE_IMPRESSION);
                        handler.sendEmptyMessageDelayed(MSG_WHAT_CHECK_ENTRANCE_IMPRESSION, FIRST_DELAY_RESUME);
                        PriraToLog.logDebug(TAG, "window is visible, resume check ad imp");
                        return;
                    }
                } else if (visibility == View.GONE) {
                    if (handler != null) {
                        handler.removeMessages(MSG_WHAT_CHECK_ENTRANCE_IMPRESSION);
                        PriraToLog.logDebug(TAG, "window is gone, stop check ad imp");
                    }
                    if (ImpressionChecker.this.listener != null) {
                        ImpressionChecker.this.listener.onHide();
                    }
                }
            }
        });
        // Any earlier VisibilityView (the first one found) is removed, so the group keeps one
        // visibility listener.
        View childAt = null;
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof VisibilityView) {
                childAt = child;
                break;
            }
        }
        if (childAt != null) {
            viewGroup.removeView(childAt);
        }
        // Zero size keeps layout unchanged while the view still gets window visibility callbacks.
        viewGroup.addView(visibilityView, new ViewGroup.LayoutParams(0, 0));
    }

    public static final class CheckHandler extends Handler {
        public WeakReference<ImpressionChecker> ownerRef;

        public CheckHandler(ImpressionChecker checker) {
            // The main looper makes checks run on the UI thread, where view state can be read.
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<>(checker);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImpressionChecker checker = this.ownerRef.get();
            // Once the checker has been collected, the message is dropped and nothing is
            // rescheduled.
            if (checker == null) {
                return;
            }
            if (msg.what == MSG_WHAT_CHECK_ENTRANCE_IMPRESSION && !checker.finished) {
                PriraToLog.logDebug(TAG, "check entrance impression");
                if (checker.isViewVisible()) {
                    PriraToLog.logDebug(TAG, "entrance impressed");
                    // Both branches return without rescheduling, so polling ends until the next
                    // VISIBLE callback.
                    if (checker.impressed) {
                        if (checker.listener != null) {
                            checker.listener.onImpression(false);
                        }
                        return;
                    } else {
                        checker.impressed = true;
                        if (checker.listener != null) {
                            checker.listener.onImpression(true);
                        }
                        return;
                    }
                }
                // Not visible: poll again in one second, until visible, finished, or cancelled by
                // GONE.
                sendEmptyMessageDelayed(MSG_WHAT_CHECK_ENTRANCE_IMPRESSION, SILENCE_PERIOD);
            }
        }
    }

    /**
     * True only when the screen is on and the keyguard is not restricting input; any exception or
     * error gives false.
     */
    public final boolean isScreenUnlocked() {
        boolean isUnlocked = false;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isScreenOn()) {
                return false;
            }
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                return false;
            }
            isUnlocked = true;
        } catch (Exception | Error ignore) {

        }
        return isUnlocked;
    }

    public final boolean isViewVisible() {
        if (context == null) {
            PriraToLog.logDebug(TAG, "Context is null");
            return false;
        } else if (registerGroup == null) {
            PriraToLog.logDebug(TAG, "RegisterImpViewGroup is null");
            return false;
        } else if (registerGroup.getParent() == null) {
            PriraToLog.logDebug(TAG, "RegisterImpViewGroup.getParent is null");
            return false;
        } else if (registerGroup.getVisibility() != View.VISIBLE) {
            PriraToLog.logDebug(TAG, "RegisterImpViewGroup.getParent is not visible");
            return false;
        } else if (Build.VERSION.SDK_INT >= 11 && registerGroup.getAlpha() < 0.9F) {
            PriraToLog.logDebug(TAG, "RegisterImpViewGroup.getAlpha < 0.9F");
            return false;
        } else {
            int viewWidth = registerGroup.getWidth();
            int viewHeight = registerGroup.getHeight();
            int[] location = new int[2];
            try {
                registerGroup.getLocationOnScreen(location);
                PriraToLog.logError(TAG, "RegisterImpViewGroup Location: [" + location[0] + ", " + location[1] + "]");
            } catch (Exception | Error ignore) {
                PriraToLog.logError(TAG, "Cannot get location on screen.");
                return false;
            }
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // 允许视图最多 90% 超出屏幕边缘
            int xOffset = (int) (viewWidth * 90.0 / 100.0);
            int yOffset = (int) (viewHeight * 90.0 / 100.0);
            if (location[0] < 0 && Math.abs(location[0]) > xOffset) {
                PriraToLog.logError(TAG, "adView is not visible from the left.");
                return false;
            } else if (location[0] + viewWidth - displayMetrics.widthPixels > xOffset) {
                PriraToLog.logError(TAG, "adView is not visible from the right.");
                return false;
            } else if (location[1] < 0 && Math.abs(location[1]) > yOffset) {
                PriraToLog.logError(TAG, "adView is not visible from the top.");
                return false;
            } else if (location[1] + viewHeight - displayMetrics.heightPixels > yOffset) {
                PriraToLog.logError(TAG, "adView is not visible from the bottom.");
                return false;
            } else {
                // Geometry passed; the final condition is the screen state.
                return isScreenUnlocked();
            }
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    public final class VisibilityView extends View {
        public VisibilityListener visibilityListener;

        public VisibilityView(Context context, VisibilityListener listener) {
            super(context);
            this.visibilityListener = listener;
        }

        @Override
        public final void onWindowVisibilityChanged(int visibility) {
            PriraToLog.logDebug(TAG, "visibility Changed: " + visibility);
            // This fires for changes to the window the view is attached to, not for the view's own
            // visibility.
            super.onWindowVisibilityChanged(visibility);
            if (this.visibilityListener != null) {
                this.visibilityListener.onVisibilityChanged(visibility);
            }
        }
    }
}
