/*
 * A RuleDialog listing, one per line as name ×count, each campaign prize whose count from
 * RiskControl is above zero. It shows act_records_none when no prize qualifies or when act or its
 * prizes are null.
 */
package com.melrilin.punch.app.acts.turntable.dialog;

import android.app.Activity;

import com.novel.pig.free.bang.R;

import unnamed.PrizeInfo;
import unnamed.RiskControl;
import unnamed.RuleDialog;
import unnamed.TurntableAct;

/**
 * "My prizes": the campaign's prizes the user has won, with how often.
 */
public class TurntablePrizeRecordDialog extends RuleDialog {
    public TurntablePrizeRecordDialog(Activity activity, TurntableAct act) {
        super(activity, activity.getString(R.string.act_records_title), "");
        StringBuilder text = new StringBuilder();
        if (act != null && act.prizes != null) {
            for (PrizeInfo prize : act.prizes) {
                int count = RiskControl.getInstance().getRiskCount(act.actId, act.actKey, prize.prizeId);
                if (count > 0) {
                    // The newline is added only before the second and later entries, so the text
                    // has no leading break.
                    text.append(text.length() > 0 ? "\n" : "").append(prize.prizeName).append(" ×").append(count);
                }
            }
        }
        textView.setText(text.length() > 0 ? text : activity.getString(R.string.act_records_none));
    }

    public void showDialog() {
        show();
    }
}
