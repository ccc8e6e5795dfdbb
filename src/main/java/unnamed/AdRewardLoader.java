package unnamed;

import com.melrilin.punch.app.App;
import com.web.ibook.entity.http2.BaseEntity;
import com.web.ibook.entity.http2.NBObserver;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The coin account on the coin server: the account itself, task claims, doubling a claim and
 * withdrawals. Screens name a claim by many verbs (host, task key, coins, coins consumed, title):
 * all are one request. Each answer that changes the balance stores it with the account.
 */
public class AdRewardLoader {

    /** A view that shows while a request runs. */
    public interface LoadingView {
        void show(String msg);

        void hide();
    }

    public interface CoinService {
        @POST("coin/user")
        Observable<BaseEntity<TaskProgress>> user(@Body Map<String, Object> params);

        @POST("coin/user/refresh")
        Observable<BaseEntity<TaskProgress>> refreshUser(@Body Map<String, Object> params);

        @POST("coin/info")
        Observable<BaseEntity<CoinInfo>> coinInfo(@Body Map<String, Object> params);

        @POST("coin/task")
        Observable<RewardResult> task(@Body Map<String, Object> params);

        @POST("coin/double")
        Observable<DoubleRewardResult> doubleReward(@Body Map<String, Object> params);

        @POST("coin/withdraw")
        Observable<WithdrawResult> withdraw(@Body Map<String, Object> params);
    }

    public static CoinService service() {
        return ApiFactory.getInstance().create(CoinService.class);
    }

    /**
     * Finds or makes this device's coin account; a new account starts with award coins.
     */
    public static void loadUserInfo(LoadingView loadingView, int award, long firstLaunchTime, boolean belowMax,
                                    ApiCallback<TaskProgress> callback) {
        data(service().user(CoinManager.params("device_id", DeviceUtils.getDeviceId(App.getInstance()),
                "award", award)), loadingView, callback);
    }

    public static void refreshUserInfo(LoadingView loadingView, boolean silent, ApiCallback<TaskProgress> callback) {
        data(service().refreshUser(new HashMap<>()), loadingView, callback);
    }

    /** Hands an answer's data (or its failure) to the callback on the main thread. */
    public static <T> void data(Observable<BaseEntity<T>> call, LoadingView loadingView, final ApiCallback<T> callback) {
        call.observeOn(SchedulerProvider.getInstance().mainThread())
                .subscribe(new NBObserver<BaseEntity<T>, T>(loadingView) {
                    @Override
                    public void onSuccess(T data) {
                        callback.onSuccess(data);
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

    /**
     * The one claim: adds coins for the task key and takes consume coins; the server answers -7 or
     * -8 when the task was already claimed as often as its rule allows.
     */
    public static void claim(String taskKey, int coins, int consume, String title, ApiCallback<RewardResult> callback) {
        send(service().task(CoinManager.params("key", taskKey, "coins", coins, "consume", consume, "title", title)),
                callback);
    }

    /** Multiplies a claim (by its id) once; the answer's coin is what was added. */
    public static void claimDouble(String taskKey, String rewardId, int multiple, String title,
                                   ApiCallback<DoubleRewardResult> callback) {
        send(service().doubleReward(CoinManager.params("key", taskKey, "id", rewardId, "multiple", multiple,
                "title", title)), callback);
    }

    /** A withdrawal in a scene; -202 when its once-only (or once-a-day) withdrawal was used. */
    public static void requestWithdraw(Object host, String scene, String title, String desc,
                                       ApiCallback<WithdrawResult> callback) {
        send(service().withdraw(CoinManager.params("scene", scene, "title", title, "desc", desc)), callback);
    }

    public static <E extends RewardResult> void send(Observable<E> call, final ApiCallback<E> callback) {
        call.observeOn(SchedulerProvider.getInstance().mainThread())
                .subscribe(new ApiObserver<E>() {
                    @Override
                    public void onNext(E result) {
                        if (result.code != 0) {
                            callback.onFailure(result.code, result.msg);
                            return;
                        }
                        result.link();
                        TaskProgressManager.updateCoins(result.data.coin, result.data.balance);
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(-1, e.getMessage());
                    }
                });
    }

    public static void requestReward(Object host, String taskKey, int coins, int consume, String title,
                                     ApiCallback<RewardResult> callback) {
        claim(taskKey, coins, consume, title, callback);
    }

    public static void claimCoins(Object host, String taskKey, int coins, int consume, String title,
                                  ApiCallback<RewardResult> callback) {
        claim(taskKey, coins, consume, title, callback);
    }

    public static void claimReward(Object host, String taskKey, int coins, int consume, String title,
                                   ApiCallback<RewardResult> callback) {
        claim(taskKey, coins, consume, title, callback);
    }

    public static void claimTaskCoins(Object host, String taskKey, int coins, int consume, String title,
                                      ApiCallback<RewardResult> callback) {
        claim(taskKey, coins, consume, title, callback);
    }

    public static void requestTaskReward(Object host, String taskKey, int coins, int consume, String title,
                                         ApiCallback<RewardResult> callback) {
        claim(taskKey, coins, consume, title, callback);
    }

    public static void requestConsumeReward(Object host, String taskKey, int coins, int consume, String title,
                                            ApiCallback<RewardResult> callback) {
        claim(taskKey, coins, consume, title, callback);
    }

    public static void loadRewardAd(Object host, String taskKey, int coins, int consume, String title,
                                    ApiCallback<RewardResult> callback) {
        claim(taskKey, coins, consume, title, callback);
    }

    public static void load(Object host, String taskKey, int coins, int consume, String title,
                            ApiCallback<RewardResult> callback) {
        claim(taskKey, coins, consume, title, callback);
    }

    public static void show(Object host, String taskKey, int coins, int consume, String title,
                            ApiCallback<RewardResult> callback) {
        claim(taskKey, coins, consume, title, callback);
    }

    public static void reportCoinTask(Object host, String taskKey, int coins, int consume, String title,
                                      ApiCallback<RewardResult> callback) {
        claim(taskKey, coins, consume, title, callback);
    }

    public static void requestDoubleReward(Object host, String taskKey, String rewardId, int multiple, String title,
                                           ApiCallback<DoubleRewardResult> callback) {
        claimDouble(taskKey, rewardId, multiple, title, callback);
    }

    public static void claimDoubleCoins(Object host, String taskKey, String rewardId, int multiple, String title,
                                        ApiCallback<DoubleRewardResult> callback) {
        claimDouble(taskKey, rewardId, multiple, title, callback);
    }

    public static void claimDoubleReward(Object host, String taskKey, String rewardId, int multiple, String title,
                                         ApiCallback<DoubleRewardResult> callback) {
        claimDouble(taskKey, rewardId, multiple, title, callback);
    }

    public static void requestReward(Object host, String taskKey, String rewardId, int multiple, String title,
                                     ApiCallback<DoubleRewardResult> callback) {
        claimDouble(taskKey, rewardId, multiple, title, callback);
    }

    /** Friend invites and the account's coin records on the coin server. */
    public interface FriendService {
        @POST("coin/invite")
        Observable<BaseEntity<InviteFriendResult>> invite(@Body Map<String, Object> params);

        @POST("coin/friends")
        Observable<BaseEntity<java.util.List<com.web.ibook.entity.http2.bean.PrimaryUser>>> friends(@Body Map<String, Object> params);

        @POST("coin/records")
        Observable<BaseEntity<java.util.List<CoinRecordItem>>> records(@Body Map<String, Object> params);
    }

    public static FriendService friendService() {
        return ApiFactory.getInstance().create(FriendService.class);
    }

    /**
     * Enters a friend's invite code, once per account; the server answers -30 (no such code), -31
     * (the user's own code), -33 (a code was already entered) or -38 (the friend entered this user's code).
     */
    public static void requestFriendInvite(Object host, String code, ApiCallback<InviteFriendResult> callback) {
        data(friendService().invite(CoinManager.params("code", code)), null, callback);
    }
}
