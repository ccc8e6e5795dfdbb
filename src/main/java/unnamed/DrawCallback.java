/*
 * Handles the server's reply to a turntable draw. On success it stores the draw count plus one
 * under a key built from the day and campaign id, updates the prize's state and reports the prize
 * with no error. On failure it reports the server's message.
 */
package unnamed;

/**
 * The server counted a draw: keeps the day's count here, counts the prize won and hands it on.
 */
public class DrawCallback extends ApiCallback<RecordListResponse> {
    public final TurntableHelper helper;
    public final int day;
    public final int times;
    public final PrizeInfo prize;
    public final String activityId;
    public final String prizeId;
    public final String periodId;
    public final ResultCallback callback;

    public DrawCallback(TurntableHelper helper, int day, int times, PrizeInfo prize, String activityId,
                        String prizeId, String periodId, ResultCallback callback) {
        this.helper = helper;
        this.day = day;
        this.times = times;
        this.prize = prize;
        this.activityId = activityId;
        this.prizeId = prizeId;
        this.periodId = periodId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RecordListResponse data) {
        // The count is saved before the callback runs, so code run from onResult already sees
        // times + 1.
        helper.saveRecord(RecordQuery.recordPrefsKey(day, activityId), periodId, times + 1);
        helper.updatePrizeState(prize, activityId, periodId, day);
        callback.onResult(null, prize);
    }

    @Override
    public void onFailure(int code, String msg) {
        // Object[]{null} makes params an array holding one null element, not a null array.
        callback.onResult(msg, new Object[]{null});
    }
}
