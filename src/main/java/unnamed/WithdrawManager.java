/*
 * Decides when and how the small-amount withdrawal is offered, keeping its state in preferences
 * through PrefsHelper. A lazily created singleton runs refreshConfig on construction. When the
 * feature is open and more than two hours have passed, that refresh resets the remaining-times
 * counter to the configured maximum, reloads min and max times, clears the dialog-shown flag and
 * drops the cached amounts. pickAmount compares that counter, which consumeLastTimes lowers, with
 * the limits to choose a {mode, amount} pair. openWithdrawPage waits three days from first launch,
 * then routes to one of three activities.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.melrilin.punch.app.acts.withdraw.NewUserSmallWithdrawActivity;
import com.melrilin.punch.app.acts.withdraw.SmallWithdrawActivity;
import com.melrilin.punch.app.acts.withdraw.WithdrawNotOpenActivity;

import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class WithdrawManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile WithdrawManager instance;
    public static final Random random = new Random();
    public int minTimes = 1;
    public int maxTimes = 5;

    public int[] amountChoices;

    public final static int[] roundHours = {9, 12, 19};

    public WithdrawManager() {
        refreshConfig();
    }

    public static WithdrawManager getInstance() {
        if (instance == null) {
            synchronized (WithdrawManager.class) {
                if (instance == null) {
                    instance = new WithdrawManager();
                }
            }
        }
        return instance;
    }

    /** Whether today's 5 yuan is withdrawn: the flag counts for the day on which it was set only. */
    public static boolean isDailyWithdrawn() {
        // The flag alone is not enough: the stored date must also equal today's formatted date, so
        // a flag set yesterday reads as false without being cleared.
        return PrefsHelper.getBoolean("sp_tixian_daily", false)
                && DateUtil.formatNow(DateUtil.DATE_FORMAT).equals(PrefsHelper.getString("sp_tixian_daily_date", ""));
    }

    public static void markDailyWithdrawn() {
        PrefsHelper.putBoolean("sp_tixian_daily", true);
        PrefsHelper.putString("sp_tixian_daily_date", DateUtil.formatNow(DateUtil.DATE_FORMAT));
    }

    public int consumeLastTimes() {
        // At 0 nothing is written and 0 comes back. A stored 3 becomes 2, which is written and
        // returned.
        int times = PrefsHelper.getInt("small_amount_last_times", 0);
        times--;
        if (times < 0) {
            return 0;
        }
        PrefsHelper.putInt("small_amount_last_times", times);
        return times;
    }

    public int[] getAmountChoices() {
        if (amountChoices == null) {
            // Built once from config and cached until refreshConfig nulls it. Index 0 holds the
            // first-withdraw amount, and indexes 1 to 3 each hold the regular amount.
            amountChoices = new int[]{
                    AppConfigProvider.getFirstWithdrawAmount(),
                    AppConfigProvider.getWithdrawAmount(),
                    AppConfigProvider.getWithdrawAmount(),
                    AppConfigProvider.getWithdrawAmount()
            };
        }
        return amountChoices;
    }

    public int getNextRoundHour() {
        int hour = Clock.getHourOfDay();
        // Returns the first round hour later than the current hour. At 10 it gives 12; at 19 or
        // later no entry matches and it wraps to 9.
        for (int i = 0; i < roundHours.length; i++) {
            if (hour < roundHours[i]) {
                return roundHours[i % roundHours.length];
            }
        }
        return roundHours[0];
    }

    public boolean shouldShowDialog() {
        if (!isWithdrawOpen()) {
            return false;
        }
        int rate = RemoteConfigManager.getInstance().getGlobalConfig().open_small_amount_dialog_rate;
        // rate is a percentage: nextInt(100) yields 0 to 99, so 30 shows the dialog about 30% of
        // the time, 0 never, and 100 or more always.
        return random.nextInt(100) < rate;
    }

    // Returns a {mode, amount} pair
    public int[] pickAmount() {
        int times = getLastTimes();
        // Within a day of first launch with AppStateUtil enabled, minTimes becomes 5. This change
        // stays on the singleton until refreshConfig reloads it.
        if (AppStateUtil.isEnabled() &&
                (System.currentTimeMillis() - FirstLaunchRecord.getFirstLaunchTime()) < 24 * 60 * 60 * 1000) {
            minTimes = 5;
        }
        // Matches a full counter right after a refresh. With maxTimes 5 and minTimes 1, a counter
        // of 5 equals 5 - 1 + 1. Once minTimes is 5, this branch needs a counter of 1.
        if (times == maxTimes - minTimes + 1) {
            // If the first amount is 3000, a first winner gets mode 1 with that amount and anyone
            // else gets mode 0 with the regular amount. Any other first amount gives mode 2.
            if (getAmountChoices()[0] == 3000) {
                if (isFirstWin()) {
                    return new int[]{1, getAmountChoices()[0]};
                }
                return new int[]{0, getAmountChoices()[3]};
            }
            return new int[]{2, getAmountChoices()[0]};
        } else {
            Random r = new Random();
            // With one try or none left, the amount is always 0 and only the mode, 5 or 3, is
            // random.
            if (times <= 1) {
                int[][] pt1 = {
                        {5, 0},
                        {3, 0}
                };
                return pt1[r.nextInt(pt1.length)];
            } else {
                int[][] pt1 = {
                        {6, getAmountChoices()[2]},
                        {4, getAmountChoices()[1]},
                        {0, getAmountChoices()[3]}
                };
                // Each of the three pairs is equally likely; modes 6 and 4 carry the regular
                // amount too.
                return pt1[r.nextInt(3)];
            }

        }
    }

    public int getLastTimes() {
        return PrefsHelper.getInt("small_amount_last_times", 0);
    }

    public void openWithdrawPage(Context context, String from) {
        // Within three days of first launch no page opens and a toast shows the time left. For
        // example, 30 hours after launch, 72 - 30 = 42 hours is shown as 1 day and 18 hours.
        if (System.currentTimeMillis() - FirstLaunchRecord.getFirstLaunchTime() <= 3 * 24 * 60 * 60 * 1000) {
            Date installDate = DateUtil.toDate(FirstLaunchRecord.getFirstLaunchTime());
            Date now = DateUtil.toDate(System.currentTimeMillis());
            long hoursSince = 3 * 24 - ((now.getTime() - installDate.getTime()) / 3600000);
            long days = hoursSince / 24;
            long hours = hoursSince % 24;
            ToastUtils.showShortToast(String.format(Locale.getDefault(), "距离活动开始还有%d天%d小时", days, hours));
            return;
        }
        // The new-user page takes priority, then the regular page if the feature is open;
        // otherwise the not-open page is shown.
        if (isNewUserWithdraw()) {
            NewUserSmallWithdrawActivity.launch(context, from);
        } else if (isWithdrawOpen()) {
            SmallWithdrawActivity.launch(context, from);
        } else {
            WithdrawNotOpenActivity.launch(context, from);
        }
    }

    public boolean hasShowedDialog() {
        return PrefsHelper.getBoolean("has_showed_dialog_withdraw", false);
    }

    public boolean isNewUserWithdraw() {
        UserProgress progress = TaskProgressManager.getProgress();
        TaskProgressManager.isEntered();
        if (progress == null) {
            return false;
        }
        // Users whose progress has a record and more than 10000 coins, or who already joined the
        // new-user withdrawal, are excluded, as is anyone when progress is null.
        if (progress.record != null && progress.coins > 10000) {
            return false;
        }
        if (PrefsHelper.getBoolean("new_small_amount_is_join", false)) {
            return false;
        }
        return !AdUtil.isRestricted();
    }

    public boolean isNewUser() {
        // True only when ads are not restricted and more than three days have passed since first
        // launch.
        return !AdUtil.isRestricted() && (System.currentTimeMillis() - FirstLaunchRecord.getFirstLaunchTime()) > 3 * 24 * 60 * 60 * 1000;
    }

    public final boolean isFirstWin() {
        // Before toggleWinStatus first runs, the first-win flag defaults to true. After that, the
        // result follows the win status, which flips on every toggle.
        if (PrefsHelper.getBoolean("small_amount_is_first_win", true)) {
            return true;
        }
        return PrefsHelper.getBoolean("small_amount_update_win_status", false);
    }

    public void refreshConfig() {
        if (!isWithdrawOpen()) {
            return;
        }
        long lastTime = PrefsHelper.getLong("small_amount_update_times", 0L);
        long now = System.currentTimeMillis();
        // The reset happens only once more than two hours, or 7,200,000 ms, have passed since the
        // last reset.
        if (now - lastTime > 2 * 60 * 60 * 1000) {
            PrefsHelper.putInt("small_amount_last_times", AppConfigProvider.getMaxTimes());
            PrefsHelper.putLong("small_amount_update_times", now);
            minTimes = AppConfigProvider.getMinTimes();
            maxTimes = AppConfigProvider.getMaxTimes();
            resetDialogShown();
            amountChoices = null;
            Log.d("WithDrawManage", "config refresh");
        }
    }

    public void resetDialogShown() {
        PrefsHelper.putBoolean("has_showed_dialog_withdraw", false);
    }

    public void markDialogShown() {
        PrefsHelper.putBoolean("has_showed_dialog_withdraw", true);
    }

    public void toggleWinStatus() {
        PrefsHelper.putBoolean("small_amount_update_win_status", !PrefsHelper.getBoolean(
                "small_amount_update_win_status", false));
        PrefsHelper.putBoolean("small_amount_is_first_win", false);
    }

    public boolean isWithdrawOpen() {
        if (AdUtil.isRestricted()) {
            return false;
        }
        // The feature stays closed during the first minute after first launch. Because isNewUser
        // is also required, it stays closed for more than three days whatever the config says.
        if (System.currentTimeMillis() - FirstLaunchRecord.getFirstLaunchTime() <= 60000) {
            return false;
        }
        return (AppConfigProvider.isSmallWithdrawOpen() || isNewUserWithdraw()) && isNewUser();
    }

    public void showEntry(Context context, String from) {
        // Delegates to openWithdrawPage, so the same three-day wait and routing apply.
        openWithdrawPage(context, from);
    }
}
