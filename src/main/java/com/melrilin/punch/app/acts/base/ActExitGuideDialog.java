package com.melrilin.punch.app.acts.base;

import android.app.Activity;
import android.app.Dialog;

import com.novel.pig.free.bang.R;

import unnamed.DateUtil;
import unnamed.PrefsHelper;

/**
 * Shown when the user leaves a mini game, once a day per game: it points to the task tab, where
 * more coins wait. "去领取" hands the dialog to the game's listener; "继续玩" keeps the game open.
 */
public class ActExitGuideDialog extends Dialog {
    public interface OnClaimListener {
        void onClaim(ActExitGuideDialog dialog);
    }

    public ActExitGuideDialog(Activity activity, OnClaimListener listener) {
        super(activity, R.style.dialogNoBg_dark);
        setContentView(R.layout.dialog_act_exit_guide_layout);
        findViewById(R.id.goto_iv).setOnClickListener(v -> listener.onClaim(this));
        findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the guide for the game {@code type} unless it was shown today; true if it shows.
     */
    public static boolean showIfNeeded(Activity activity, int type, OnClaimListener listener) {
        String key = "sp_act_exit_guide_day_" + type;
        String today = DateUtil.formatNow(DateUtil.DATE_FORMAT);
        if (today.equals(PrefsHelper.getString(key, ""))) {
            return false;
        }
        PrefsHelper.putString(key, today);
        new ActExitGuideDialog(activity, listener).show();
        return true;
    }
}
