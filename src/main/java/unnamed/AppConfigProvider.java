package unnamed;

import com.melrilin.punch.app.model.config.NewCoinRulePolicy;

/**
 * The reward numbers and feature switches: the cloud coin rules (abtest_e_coin_rule_policy_new), or
 * the defaults shipped in the string resource cloud_config_default_coin_rule.
 */
public class AppConfigProvider {
    public static NewCoinRulePolicy policy() {
        NewCoinRulePolicy policy = RemoteConfigManager.getInstance().getNewCoinRulePolicy();
        return policy != null ? policy : RemoteConfigManager.getInstance().getDefaultCoinRulePolicy();
    }

    /** The rules of the first strategy. */
    public static NewCoinRulePolicy.ActivityStrategicBean.RuleBean rule() {
        return policy().activity_strategic.get(0).rule;
    }

    /** Whether the scratch cards are open (activity_switch.card_plot). */
    public static boolean isScratchCardEnabled() {
        return policy().activity_switch.card_plot.is_open;
    }

    /** The coins of one egg prize: a random amount in the egg rule's range. */
    public static int getBreakEggCoin() {
        java.util.List<Integer> coin = rule().egg.coin;
        return RandomUtils.randomInt(coin.get(0), coin.get(1));
    }

    /** Daily turntable spins per day, handed out again at each refresh. */
    public static int getTurntableTotalTimes() {
        return 10;
    }

    public static int getTurntableBonusTimes() {
        return getTurntableTotalTimes();
    }

    /** The coins of one daily turntable spin: half the spins win 10-50, the others 0 (box or ad). */
    public static int getTurntableCoins() {
        return RandomUtils.randomChance(50) ? RandomUtils.randomInt(10, 50) : 0;
    }

    public static boolean isDoubleCoinEnabled() {
        return true;
    }

    /** The daily turntable refreshes at midnight: the start of the day after the last refresh. */
    public static java.util.Date getTurntableRefreshDate(long lastRefresh) {
        return new java.util.Date(Clock.startOfDay(new java.util.Date(lastRefresh)) + 24 * 60 * 60 * 1000L);
    }

    public static boolean isTurntableRefreshDue(long lastRefresh) {
        return !Clock.now().before(getTurntableRefreshDate(lastRefresh));
    }

    /** The small-withdraw wheel's settings (withdrawAct): the entry whose hours hold the present hour. */
    public static NewCoinRulePolicy.ActivityStrategicBean.RuleBean.WithdrawActBean.ActivityConfigBean withdrawConfig() {
        int hour = Clock.getHourOfDay();
        for (NewCoinRulePolicy.ActivityStrategicBean.RuleBean.WithdrawActBean.ActivityConfigBean config : rule().withdrawAct.activityConfig) {
            if (hour >= config.activityTime.get(0) && hour < config.activityTime.get(1)) {
                return config;
            }
        }
        return rule().withdrawAct.activityConfig.get(0);
    }

    public static boolean isSmallWithdrawOpen() {
        return rule().withdrawAct.isOpen;
    }

    /** The large prize of a round's big spin. */
    public static int getFirstWithdrawAmount() {
        return withdrawConfig().largeCoin;
    }

    /** The coins of an ordinary spin: a random amount in the configured range. */
    public static int getWithdrawAmount() {
        java.util.List<Integer> coin = withdrawConfig().coin;
        return RandomUtils.randomInt(coin.get(0), coin.get(1));
    }

    /** The tries of a round. */
    public static int getMaxTimes() {
        return withdrawConfig().numberOfTimes;
    }

    /** The spin of a round that wins the large prize. */
    public static int getMinTimes() {
        return withdrawConfig().getLargeCoinTime;
    }

    /** Whether the idiom quiz is open (activity_switch.idiom_plot). */
    public static boolean isIdiomOpen() {
        return policy().activity_switch.idiom_plot.is_open;
    }

    /** Idiom quiz: answers a day. */
    public static int getDailyTimes() {
        return rule().idiom.count;
    }

    /** Idiom quiz: coins for an answer after played answers today, the large range for the first ones. */
    public static int getRewardCoins(int played) {
        NewCoinRulePolicy.ActivityStrategicBean.RuleBean.IdiomBean idiom = rule().idiom;
        java.util.List<Integer> range = played < idiom.coin_for_large_count ? idiom.coin_for_large : idiom.coin;
        return RandomUtils.randomInt(range.get(0), range.get(range.size() - 1));
    }

    public static boolean isDoubleEnabled() {
        return "yes".equals(rule().idiom.doubleX);
    }

    /** Idiom quiz: whether a refresh time has come since the last reset. */
    public static boolean shouldResetDaily(long lastResetTime) {
        return idiomRefresh(Clock.now().getTime(), false) > lastResetTime;
    }

    /** Idiom quiz: the first refresh after time. */
    public static java.util.Date toDate(long time) {
        return new java.util.Date(idiomRefresh(time, true));
    }

    /** The idiom quiz's refresh time (refresh_time, "HH:mm") nearest before time, or after it. */
    public static long idiomRefresh(long time, boolean after) {
        long nearest = -1;
        for (String hourMinute : rule().idiom.refresh_time) {
            String[] parts = hourMinute.split(":");
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTimeInMillis(time);
            calendar.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(java.util.Calendar.MINUTE, Integer.parseInt(parts[1]));
            calendar.set(java.util.Calendar.SECOND, 0);
            calendar.set(java.util.Calendar.MILLISECOND, 0);
            if (after && calendar.getTimeInMillis() <= time) {
                calendar.add(java.util.Calendar.DATE, 1);
            } else if (!after && calendar.getTimeInMillis() > time) {
                calendar.add(java.util.Calendar.DATE, -1);
            }
            long at = calendar.getTimeInMillis();
            if (nearest < 0 || (after ? at < nearest : at > nearest)) {
                nearest = at;
            }
        }
        return nearest;
    }

    /** Sign-in coins by streak day (daily_task.sign_in.coin, seven days). */
    public static Integer[] getSignAwards() {
        return policy().daily_task.sign_in.coin.toArray(new Integer[0]);
    }

    /** Coins for watching a video after signing in (daily_task.sign_in.watch_viedo_reward). */
    public static int getSignDoubleCoin() {
        return policy().daily_task.sign_in.watch_viedo_reward;
    }

    public static boolean isSignDoubleEnabled() {
        return true;
    }

    /** Coins of a reading-time tier, "5min" to "180min" (daily_task.read_5min ...). */
    public static int getReadTaskCoin(String tier) {
        NewCoinRulePolicy.DailyTaskBean daily = policy().daily_task;
        switch (tier) {
            case "5min": return daily.read_5min;
            case "10min": return daily.read_10min;
            case "15min": return daily.read_15min;
            case "30min": return daily.read_30min;
            case "60min": return daily.read_60min;
            case "90min": return daily.read_90min;
            case "120min": return daily.read_120min;
            case "180min": return daily.read_180min;
            default: return 0;
        }
    }

    /** Reading rewards' coins: {new book, author, chapter red packet} (read_earn_task). */
    public static int[] getChapterRewardCoins() {
        NewCoinRulePolicy.ReadEarnTaskBean read = policy().read_earn_task;
        return new int[]{read.new_book_coin, read.author_coin, read.chapter_coin};
    }

    public static int[] getChapterRedRewards() {
        return getChapterRewardCoins();
    }

    /** New-user tasks' coins (one_time_task). */
    public static int getWelfareCoin() {
        return policy().one_time_task.new_comer;
    }

    public static int getWechatCoin() {
        return policy().one_time_task.bind_wechat;
    }

    public static int getJoinShellCoin() {
        return policy().one_time_task.join_shelf;
    }

    public static int getOpenCalendarCoin() {
        return policy().one_time_task.open_cal;
    }
}
