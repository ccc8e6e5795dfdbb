/*
 * Turns the server's prize records into PrizeInfo objects through the helper, stores the list on
 * the campaign and reports it as the single result parameter. A null prize array gives an empty
 * list rather than an error.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's prizes of a campaign become its PrizeInfo list (kept with the campaign).
 */
public class FetchPrizesCallback extends ApiCallback<PrizeListResponse> {
    public final TurntableHelper helper;
    public final TurntableAct act;
    public final ResultCallback callback;

    public FetchPrizesCallback(TurntableHelper helper, TurntableAct act, ResultCallback callback) {
        this.helper = helper;
        this.act = act;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PrizeListResponse data) {
        List<PrizeInfo> prizes = new ArrayList<>();
        if (data.prizes != null) {
            for (PrizeRecord record : data.prizes) {
                PrizeInfo prize = helper.buildPrize(record, act);
                // Records the helper cannot build come back null and are dropped, so the list can
                // be shorter than the server's.
                if (prize != null) {
                    prizes.add(prize);
                }
            }
        }
        // The list is set on the campaign before the callback runs, so code run from onResult can
        // read act.prizes.
        act.prizes = prizes;
        callback.onResult(null, new Object[]{prizes});
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.onResult(msg, new Object[]{null});
    }
}
