package unnamed;

/**
 * Logs how often each prize came up in a run of draws and hands the counts on.
 */
public class AwardCallback implements ResultCallback {
    public final TurntableHelper helper;
    public final ResultCallback callback;

    public AwardCallback(TurntableHelper helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResult(String error, Object... params) {
        LogUtil.w("prize counts " + (error == null ? params[0] : error));
        callback.onResult(error, params);
    }
}
