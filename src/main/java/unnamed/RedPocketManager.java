/*
 * Singleton that runs the new-book coin reward flow, with per-book read flags.
 * requestNewBookReward asks the server for a reward of configValues[0] coins. On success it opens
 * a dialog, adds one to a persisted claim count and calls onGranted. Accepting the dialog asks for
 * the reward to be doubled, using the reward id from the first step; success shows the coin total,
 * calls onSuccess and tracks an event. Errors at either step show a toast and call onFailed.
 * canGetCoins compares the claim count with configValues[1]. Read flags live in a separate
 * "read_book_record" preference set.
 */
package unnamed;

import com.melrilin.punch.app.activity.BaseAppCompatActivity;
import com.melrilin.punch.app.view.NewBookGetDialog;

import java.util.Locale;

public class RedPocketManager {

    /**
     * Read once when the singleton is built: index 0 is coins per reward and index 1 is the
     * maximum number of claims, so at least two entries are needed.
     */
    public final int[] configValues = AppConfigProvider.getNewBookLimits();

    public static volatile RedPocketManager instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static RedPocketManager getInstance() {
        if (instance == null) {
            synchronized (RedPocketManager.class) {
                if (instance == null) {
                    instance = new RedPocketManager();
                }
            }
        }
        return instance;
    }

    public int getRewardCoins(){
        return configValues[0];
    }

    public int getMaxCoinCount(){
        return configValues[1];
    }

    public boolean canGetCoins() {
        // The count only grows, in onSuccess below; nothing in this class resets it.
        return (PrefsHelper.getInt("sp_new_book_get_coin_count", 0) < getMaxCoinCount());
    }

    public boolean isBookRead(String bookId) {
        // Key is "read_" + id + "_book", e.g. "read_42_book".
        return PrefsHelper.getBoolean("read_" + bookId + "_book", false, "read_book_record");
    }

    public boolean markBookRead(String bookId) {
        return PrefsHelper.putBoolean("read_" + bookId + "_book", true, "read_book_record");
    }

    public void requestNewBookReward(BaseAppCompatActivity activity, RewardCallback listener) {
        AdRewardLoader.requestReward(activity, "new_book_get_task", getRewardCoins(),
                0, "新书上架奖励", new ApiCallback<RewardResult>() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showShortToast("金币领取失败:" + message);
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onSuccess(RewardResult result) {
                        // The dialog opens before the count is saved and before onGranted, so
                        // onGranted runs while the dialog is showing.
                        startRedPocketDialog(RedPocketManager.this, activity,
                                "new_book_get_task", result.data.reward.rewardId, listener);
                        PrefsHelper.putInt("sp_new_book_get_coin_count",
                                PrefsHelper.getInt("sp_new_book_get_coin_count", 0) + 1);

                        if (listener != null) {
                            listener.onGranted();
                        }
                    }
                });
    }

    public final void showGetDialog(BaseAppCompatActivity activity, String taskId, String rewardId, RewardCallback listener) {
        NewBookGetDialog dialog = new NewBookGetDialog(activity);
        dialog.setActivity(activity);
        dialog.setListener(new DialogListener2() {
            @Override
            public void onSuccess() {
                // Only acceptance starts doubling; cancel does nothing, so the single reward
                // stands.
                startDoubleReward(RedPocketManager.this, activity, taskId, rewardId, listener);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        Analytics.getInstance().trackEvent("read_redpocket_dialog_show");
    }

    public final void requestDoubleReward(BaseAppCompatActivity activity, String taskId, String rewardId, RewardCallback listener) {
        // 2 is passed with the rewardId from the first reward.
        AdRewardLoader.requestDoubleReward(activity, taskId, rewardId, 2, "新书上架翻倍红包", new ApiCallback<DoubleRewardResult>() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortToast("翻倍失败：" + message);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onSuccess(DoubleRewardResult result) {
                ToastUtils.showShortToast(String.format(Locale.getDefault(), "恭喜获取 %d 金币", result.data.coins));
                if (listener != null) {
                    listener.onSuccess();
                }
                Analytics.getInstance().trackEvent("read_redpocket_double_success");
            }
        });
    }

    /**
     * Static forwarders to the instance methods, called from the anonymous callbacks above.
     */
    public static void startRedPocketDialog(RedPocketManager inst, BaseAppCompatActivity activity, String taskId, String rewardId, RewardCallback listener) {
        inst.showGetDialog(activity, taskId, rewardId, listener);
    }

    public static void startDoubleReward(RedPocketManager inst, BaseAppCompatActivity activity, String taskId, String rewardId, RewardCallback listener) {
        inst.requestDoubleReward(activity, taskId, rewardId, listener);
    }


}
