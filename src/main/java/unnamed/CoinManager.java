package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * The coin account's data on the coin server, for the user bound by bindUser.
 */
public class CoinManager {
    public static final CoinManager INSTANCE = new CoinManager();
    public String userId;

    public static CoinManager getInstance() {
        return INSTANCE;
    }

    public void bindUser(String userId) {
        this.userId = userId;
    }

    /** The account's coin balance. */
    public void queryCoinInfo(Context context, final ResultCallback2<CoinInfo> callback) {
        AdRewardLoader.data(AdRewardLoader.service().coinInfo(new HashMap<>()), null, new ResultCallback2<CoinInfo>() {
            @Override
            public void onSuccess(CoinInfo info) {
                info.coin = info.coins;
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    public void fetchCoinInfo(Context context, ResultCallback2<CoinInfo> callback) {
        queryCoinInfo(context, callback);
    }
}
