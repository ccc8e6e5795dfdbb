/*
 * Reacts when a TurntableActivity's wheel stops: the stop position is ignored, the page's counts
 * are refreshed, and a toast names the PrizeInfo given at construction, so the prize is settled
 * before the spin.
 */
package unnamed;

import com.melrilin.punch.app.acts.turntable.activitys.TurntableActivity;
import com.novel.pig.free.bang.R;
import com.web.CircleNineWheel.CircleLuckyMonkeyPanelView;

/**
 * The campaign wheel stopped: tells the prize won and refreshes the page's counts.
 */
public class SpinResultCallback implements CircleLuckyMonkeyPanelView.OnSpinEndListener {
    public final TurntableActivity activity;
    public final PrizeInfo prize;

    public SpinResultCallback(TurntableActivity activity, PrizeInfo prize) {
        this.activity = activity;
        this.prize = prize;
    }

    @Override
    public void onSpinEnd(int position) {
        activity.refreshRewardView();
        ToastUtils.show(activity.getString(R.string.act_won, prize.prizeName));
    }
}
