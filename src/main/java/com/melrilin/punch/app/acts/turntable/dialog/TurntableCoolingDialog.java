/*
 * A RuleDialog that shows the remaining cooldown as whole minutes plus leftover seconds; e.g.
 * 125000 ms gives 2 minutes and 5 seconds.
 */
package com.melrilin.punch.app.acts.turntable.dialog;

import android.app.Activity;

import com.novel.pig.free.bang.R;

import unnamed.RuleDialog;
import unnamed.TurntableAct;

/**
 * The wait left before the next draw.
 */
public class TurntableCoolingDialog extends RuleDialog {
    public TurntableCoolingDialog(Activity activity, long remainingMs, TurntableAct act) {
        super(activity, activity.getString(R.string.act_tip_title), activity.getString(R.string.act_cooling,
                (int) (remainingMs / 60000), (int) (remainingMs / 1000 % 60)));
    }

    public void showDialog() {
        show();
    }
}
