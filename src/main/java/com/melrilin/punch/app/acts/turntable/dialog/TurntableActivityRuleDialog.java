/*
 * A RuleDialog whose text is act_rule_text filled with the campaign's start, end, exchange start
 * and exchange end times, in that order.
 */
package com.melrilin.punch.app.acts.turntable.dialog;

import android.app.Activity;

import com.novel.pig.free.bang.R;

import unnamed.RuleDialog;
import unnamed.TurntableAct;

/**
 * The campaign's rules, with its draw and exchange dates.
 */
public class TurntableActivityRuleDialog extends RuleDialog {
    public TurntableActivityRuleDialog(Activity activity, TurntableAct act) {
        super(activity, activity.getString(R.string.act_rule_text, act.startTime, act.endTime,
                act.exchangeStartTime, act.exchangeEndTime));
    }

    public void showDialog() {
        show();
    }
}
