/*
 * Wraps the coin server's campaign endpoints. It builds ActService from the shared ApiFactory and
 * packs each call's arguments into a body map with params. Most answers go through answer, which
 * delivers them on the main thread and turns a non-zero code into onFailure. The balance, stored
 * text and redeem calls go through AdRewardLoader helpers instead. Some wrappers change the answer
 * before passing it on: the balance copies coins into coin, updateCount stores the key's record
 * count in prefs, and redeemCoins fills redeemCoinInfo.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * The coin account's data on the coin server, for the user bound by bindUser.
 */
public class CoinManager {
    /**
     * Eager singleton created when the class loads, so getInstance needs no locking.
     */
    public static final CoinManager INSTANCE = new CoinManager();
    public String userId;

    public static CoinManager getInstance() {
        return INSTANCE;
    }

    public void bindUser(String userId) {
        this.userId = userId;
    }

    /** The account's coin balance. */
    public void queryCoinInfo(Context context, final ApiCallback<CoinInfo> callback) {
        // The server gives the balance in coins; copying it into coin lets readers of either field
        // see the same number. Only onFailure is forwarded, and a caller that overrides onFailed,
        // onFail or onError still receives it through ApiCallback's chain.
        AdRewardLoader.data(AdRewardLoader.service().coinInfo(new HashMap<>()), null, new ApiCallback<CoinInfo>() {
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

    public void fetchCoinInfo(Context context, ApiCallback<CoinInfo> callback) {
        queryCoinInfo(context, callback);
    }

    /** The campaigns on the coin server: turntable periods, draw counts, the user's data and exchanges. */
    public interface ActService {
        /**
         * Every endpoint takes its arguments as one JSON body map built by params and answers
         * through an Observable.
         */
        @retrofit2.http.POST("act/list")
        io.reactivex.Observable<ActListResponse> acts(@retrofit2.http.Body java.util.Map<String, Object> params);

        @retrofit2.http.POST("act/prizes")
        io.reactivex.Observable<PrizeListResponse> prizes(@retrofit2.http.Body java.util.Map<String, Object> params);

        @retrofit2.http.POST("act/count")
        io.reactivex.Observable<RecordListResponse> count(@retrofit2.http.Body java.util.Map<String, Object> params);

        @retrofit2.http.POST("act/records")
        io.reactivex.Observable<RecordListResponse> records(@retrofit2.http.Body java.util.Map<String, Object> params);

        @retrofit2.http.POST("act/prize")
        io.reactivex.Observable<SimpleResponse> prize(@retrofit2.http.Body java.util.Map<String, Object> params);

        @retrofit2.http.POST("act/data/get")
        io.reactivex.Observable<com.web.ibook.entity.http2.BaseEntity<String>> getData(@retrofit2.http.Body java.util.Map<String, Object> params);

        @retrofit2.http.POST("act/data/save")
        io.reactivex.Observable<SimpleResponse> saveData(@retrofit2.http.Body java.util.Map<String, Object> params);

        @retrofit2.http.POST("act/awards")
        io.reactivex.Observable<AwardListResponse> awards(@retrofit2.http.Body java.util.Map<String, Object> params);

        @retrofit2.http.POST("act/exchange")
        io.reactivex.Observable<ExchangeResponse> exchange(@retrofit2.http.Body java.util.Map<String, Object> params);

        @retrofit2.http.POST("act/exchange/update")
        io.reactivex.Observable<SimpleResponse> updateExchange(@retrofit2.http.Body java.util.Map<String, Object> params);

        @retrofit2.http.POST("act/redeem")
        io.reactivex.Observable<RewardResult> redeem(@retrofit2.http.Body java.util.Map<String, Object> params);
    }

    /**
     * Each call asks the single Retrofit for a new ActService proxy.
     */
    public static ActService acts() {
        return ApiFactory.getInstance().create(ActService.class);
    }

    /** Hands a whole answer (or its failure) to the callback, if any, on the main thread. */
    public static <E extends BaseResponse> void answer(io.reactivex.Observable<E> call, final ApiCallback<E> callback) {
        // observeOn moves only the delivery to the main thread; the request still runs on OkHttp's
        // threads. A null callback still subscribes, so the request is sent and its answer is
        // dropped.
        call.observeOn(SchedulerProvider.getInstance().mainThread()).subscribe(new ApiObserver<E>() {
            @Override
            public void onNext(E result) {
                if (callback == null) {
                    return;
                }
                // Any non-zero code counts as a failure and carries the server's own code and msg.
                // For example, an exchange with no stock left reaches the caller as onFailure(-68,
                // msg).
                if (result.code != 0) {
                    callback.onFailure(result.code, result.msg);
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // Network and parse errors have no server code, so they are reported as -1
                    // with the exception's message, which may be null.
                    callback.onFailure(-1, e.getMessage());
                }
            }
        });
    }

    /**
     * Arguments alternate key and value: params("act", "a1", "period", "p2") gives {act=a1,
     * period=p2}. Keys must be Strings, an odd number of arguments throws
     * ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps its last value.
     */
    public static java.util.Map<String, Object> params(Object... pairs) {
        java.util.Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** The periods of a turntable. */
    public void fetchActivityList(Context context, String turntableId, ApiCallback<ActListResponse> callback) {
        answer(acts().acts(params("turntable", turntableId)), callback);
    }

    /** The prizes of a period, with their stock. */
    public void fetchTurntable(Context context, String actId, String periodId, ApiCallback<PrizeListResponse> callback) {
        answer(acts().prizes(params("act", actId, "period", periodId)), callback);
    }

    /** Adds a record under key; the key's count of records is kept here too (see RiskControl). */
    public void updateCount(Context context, final String key, int a, int b, final ApiCallback<RecordListResponse> callback) {
        answer(acts().count(params("key", key, "a", a, "b", b)), new ApiCallback<RecordListResponse>() {
            @Override
            public void onSuccess(RecordListResponse result) {
                // The size of the returned record list is stored in prefs under the same key, so
                // local code can read the count without another request. On failure the stored
                // count stays as it was.
                PrefsHelper.putInt(key, result.data.records.size());
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /** Today's records under key. */
    public void fetchRecords(Context context, String key, int page, ApiCallback<RecordListResponse> callback) {
        answer(acts().records(params("key", key, "page", page)), callback);
    }

    /** Gives out one of a prize's stock. */
    public void submitPrize(Context context, String actId, String periodId, String prizeId, ApiCallback<SimpleResponse> callback) {
        answer(acts().prize(params("act", actId, "period", periodId, "prize", prizeId)), callback);
    }

    /** A text the server keeps for the user under key; empty when none. */
    public void getStringData(Context context, String key, ApiCallback<String> callback) {
        AdRewardLoader.data(acts().getData(params("key", key)), null, callback);
    }

    public void saveStringData(Context context, String key, String value, ApiCallback<SimpleResponse> callback) {
        answer(acts().saveData(params("key", key, "value", value)), callback);
    }

    /** The user's exchanges in a period. */
    public void fetchAwardList(Context context, String actId, String actKey, ApiCallback<AwardListResponse> callback) {
        answer(acts().awards(params("act", actId, "period", actKey)), callback);
    }

    /** Exchanges a prize: takes one of its stock (-68 when none) and the coins it costs. */
    public void submitExchange(Context context, String actId, String actKey, String prizeId, String value1, String value2,
                               String value3, String value4, ApiCallback<ExchangeResponse> callback) {
        // actKey is sent as "period", as in fetchAwardList, so an exchange and the list it later
        // appears in use the same period id.
        answer(acts().exchange(params("act", actId, "period", actKey, "prize", prizeId, "value1", value1,
                "value2", value2, "value3", value3, "value4", value4)), callback);
    }

    /** New details of the exchange payload. */
    public void recordExchange(Context context, String actId, String actKey, String payload, String value1, String value2,
                               String value3, String value4, ApiCallback<SimpleResponse> callback) {
        // payload names the exchange to change; it is the value fetchAwardList returns in
        // AwardRecord.payload. value1 to value4 carry the new details.
        answer(acts().updateExchange(params("act", actId, "period", actKey, "payload", payload, "value1", value1,
                "value2", value2, "value3", value3, "value4", value4)), callback);
    }

    /**
     * Redeems an exchange once under key: the balance must hold its coins (coins less cost), which
     * spendCoins then takes; redeemCoinInfo holds those coins and the balance.
     */
    public void redeemCoins(Context context, String key, int coins, int cost, final ApiCallback<RewardResult> callback) {
        // The answer arrives through AdRewardLoader.send rather than answer. On success the
        // server's coin and balance are copied into redeemCoinInfo before the caller sees the
        // result. callback must be non-null, because both paths call it directly.
        AdRewardLoader.send(acts().redeem(params("key", key, "coins", coins, "cost", cost)), new ApiCallback<RewardResult>() {
            @Override
            public void onSuccess(RewardResult result) {
                result.redeemCoinInfo = new RewardResult.RedeemCoinInfo();
                result.redeemCoinInfo.coins = result.data.coin;
                result.redeemCoinInfo.balance = result.data.balance;
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    public void spendCoins(int coins, String taskKey, String title) {
        AdRewardLoader.claim(taskKey, 0, coins, title, new ApiCallback<RewardResult>() {
            @Override
            public void onSuccess(RewardResult result) {
            }
        });
    }
}
