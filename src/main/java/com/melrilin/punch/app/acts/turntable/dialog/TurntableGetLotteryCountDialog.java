/*
 * A RuleDialog that preloads the rewarded-video slot when built and plays it when OK is tapped.
 * The ad listener sets granted when the reward fires and calls onGranted when the ad closes, but
 * only if granted is set; closing the dialog calls onClose instead. setListener must be called
 * before either can happen, since both paths call the listener without a null check.
 */
package com.melrilin.punch.app.acts.turntable.dialog;

import android.app.Activity;
import android.view.View;

import com.novel.pig.free.bang.R;

import unnamed.AdEventLogger;
import unnamed.AdSlots;
import unnamed.RuleDialog;
import unnamed.ToastUtils;
import unnamed.TurntableAct;

/**
 * A draw that must be earned: watching a rewarded video to the end grants it.
 */
public class TurntableGetLotteryCountDialog extends RuleDialog {
    public interface Listener {
        void onClose();

        void onGranted();
    }

    public Listener listener;
    /**
     * Set in onRewarded and read in onClosed, so onGranted fires only if the reward came before
     * the ad closed.
     */
    public boolean granted;

    public TurntableGetLotteryCountDialog(Activity activity, TurntableAct act) {
        super(activity, activity.getString(R.string.act_get_count_title), activity.getString(R.string.act_get_count_text));
        okView.setText(R.string.act_get_count_ok);
        AdEventLogger.load(AdSlots.rewardVideoSlot(), activity);
        okView.setOnClickListener(v -> watch(activity));
        closeView.setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void watch(Activity activity) {
        boolean shown = AdEventLogger.show(AdSlots.rewardVideoSlot(), activity, new AdEventLogger.AdListener() {
            @Override
            public void onRewarded() {
                granted = true;
            }

            @Override
            public void onClosed() {
                if (granted) {
                    listener.onGranted();
                }
            }
        });
        // The dialog is dismissed only when the ad actually started; otherwise it stays open with
        // a toast, so the user can tap again.
        if (shown) {
            dismiss();
        } else {
            ToastUtils.show(activity.getString(R.string.act_video_not_ready));
        }
    }

    /** With delay, the close button shows only after 3 s. */
    public void showDialog(boolean delay, Activity activity) {
        closeView.setVisibility(delay ? View.INVISIBLE : View.VISIBLE);
        if (delay) {
            closeView.postDelayed(() -> closeView.setVisibility(View.VISIBLE), 3000);
        }
        show();
    }
}
