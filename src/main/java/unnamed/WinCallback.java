/*
 * Handles the answer listing the campaigns the user already won in, then runs a draw. onSuccess
 * decides whether this campaign gets a second chance and asks the TurntableHelper to pick a prize
 * from the campaign's table for the stored group, day and count. If a prize is picked, its id goes
 * to drawLottery with the same callback. An error at either step reaches the ResultCallback with a
 * single null result.
 */
package unnamed;

import android.text.TextUtils;

import com.melrilin.punch.app.App;

/**
 * Has the user's list of campaigns they won a prize in: draws from the campaign's table (a second
 * chance when this campaign is in the list), then has the draw counted.
 */
public class WinCallback extends ApiCallback<String> {
    public final TurntableHelper helper;
    public final TurntableAct act;
    public final ResultCallback callback;
    public final int group;
    public final int day;
    public final int times;
    public final String activityId;
    public final String periodId;

    public WinCallback(TurntableHelper helper, TurntableAct act, ResultCallback callback, int group, int day,
                       int times, String activityId, String periodId) {
        this.helper = helper;
        this.act = act;
        this.callback = callback;
        this.group = group;
        this.day = day;
        this.times = times;
        this.activityId = activityId;
        this.periodId = periodId;
    }

    @Override
    public void onSuccess(String data) {
        // The campaign is matched by its activity id and period id joined together; for ids "12"
        // and "3" the answer must contain "123".
        boolean secondChance = data != null && data.contains(activityId + periodId);
        helper.drawFromConfig((error, params) -> {
            if (!TextUtils.isEmpty(error) || params[0] == null) {
                callback.onResult(TextUtils.isEmpty(error) ? "奖品不存在" : error, new Object[]{null});
                return;
            }
            helper.drawLottery(App.getInstance(), ((PrizeInfo) params[0]).prizeId, activityId, periodId, callback);
        }, group, day, times, secondChance, act, activityId, periodId);
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onResult(msg, new Object[]{null});
    }
}
