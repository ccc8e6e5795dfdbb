package unnamed;

import android.content.Context;

import com.web.ibook.entity.http2.BaseEntity;
import com.web.ibook.entity.http2.NBObserver;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;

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
        AdRewardLoader.service().coinInfo(new HashMap<>())
                .observeOn(SchedulerProvider.getInstance().mainThread())
                .subscribe(new NBObserver<BaseEntity<CoinInfo>, CoinInfo>(null) {
                    @Override
                    public void onSuccess(CoinInfo info) {
                        info.coin = info.coins;
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                    }
                });
    }

    public void fetchCoinInfo(Context context, ResultCallback2<CoinInfo> callback) {
        queryCoinInfo(context, callback);
    }
}
