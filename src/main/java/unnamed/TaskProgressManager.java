package unnamed;

import com.web.ibook.entity.http2.bean.PrimaryUser;

/**
 * The signed-in accounts, kept in the settings: the novel account (PrimaryUser) and the coin
 * account (TaskProgress).
 */
public class TaskProgressManager {
    public static final String KEY_PRIMARY_USER = "sp_primary_user";
    public static final String KEY_COIN_USER = "sp_coin_user";
    public static final TaskProgressManager instance = new TaskProgressManager();

    /** The coin account's id; empty until the user has signed in. */
    public String userId = "";

    public static TaskProgressManager getInstance() {
        return instance;
    }

    public static String getUserId() {
        TaskProgress progress = getTaskProgress();
        return progress == null || progress.userId == null ? "" : progress.userId;
    }

    public static PrimaryUser getPrimaryUser() {
        return JsonHelper.fromJson(PrefsHelper.getString(KEY_PRIMARY_USER, null), PrimaryUser.class);
    }

    public static PrimaryUser getUser() {
        return getPrimaryUser();
    }

    public static void savePrimaryUser(PrimaryUser user) {
        PrefsHelper.putString(KEY_PRIMARY_USER, JsonHelper.toJson(user));
    }

    public static TaskProgress getTaskProgress() {
        TaskProgress progress = JsonHelper.fromJson(PrefsHelper.getString(KEY_COIN_USER, null), TaskProgress.class);
        return progress == null ? null : progress.link();
    }

    public static TaskProgress getProgress() {
        return getTaskProgress();
    }

    public static TaskProgress getAccount() {
        return getTaskProgress();
    }

    public static void saveTaskProgress(TaskProgress progress) {
        PrefsHelper.putString(KEY_COIN_USER, JsonHelper.toJson(progress));
        instance.userId = progress.userId == null ? "" : progress.userId;
    }

    public static void clearCoinUser() {
        PrefsHelper.prefs().edit().remove(KEY_COIN_USER).apply();
        instance.userId = "";
    }

    public static void clearAll() {
        PrefsHelper.prefs().edit().remove(KEY_PRIMARY_USER).apply();
        clearCoinUser();
    }

    /** The coin balance stored with the coin account; 0 when signed out. */
    public static int getCoins() {
        TaskProgress progress = getTaskProgress();
        return progress == null ? 0 : progress.coins;
    }

    public static int getCoinBalance() {
        return getCoins();
    }

    public static int getCoinCount() {
        return getCoins();
    }

    /** Stores the balance a coin answer reports; coins is what changed. */
    public static void updateCoins(int coins, int balance) {
        TaskProgress progress = getTaskProgress();
        if (progress != null) {
            progress.coins = balance;
            saveTaskProgress(progress);
        }
    }

    /** A coin account is signed in. */
    public static boolean isEntered() {
        return getTaskProgress() != null;
    }

    /** The days the user has had the app (1 on the first): the user's group in campaign draw tables. */
    public static int getCount() {
        return (int) Clock.diffDays(Clock.now(), new java.util.Date(FirstLaunchRecord.getFirstLaunchTime())) + 1;
    }
}
