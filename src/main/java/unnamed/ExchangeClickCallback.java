package unnamed;

import android.text.TextUtils;

import com.melrilin.punch.app.acts.turntable.activitys.TurntableActivity;
import com.melrilin.punch.app.acts.turntable.activitys.TurntableExchangeActivity;

/**
 * The exchange entry of the campaign page: once prizes are loaded, opens the exchange of the period.
 */
public class ExchangeClickCallback implements ResultCallback {
    public final TurntableActivity activity;
    public final TurntableAct act;

    public ExchangeClickCallback(TurntableActivity activity, TurntableAct act) {
        this.activity = activity;
        this.act = act;
    }

    @Override
    public void onResult(String error, Object... params) {
        activity.hideLoading();
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
            return;
        }
        TurntableExchangeActivity.start(activity, null, act);
    }
}
