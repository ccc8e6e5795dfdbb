package unnamed;

import android.app.Activity;

import com.novel.pig.free.bang.R;

/**
 * The campaign is not on now: tells when its draws run.
 */
public class ActNotStartDialog extends RuleDialog {
    public ActNotStartDialog(Activity activity, TurntableAct act) {
        super(activity, activity.getString(R.string.act_tip_title), activity.getString(R.string.act_not_start));
    }

    public void setTimeText(String time) {
        textView.setText(getContext().getString(R.string.act_not_start) + "\n" + time);
    }
}
