package unnamed;

/**
 * Today's reading as the reader records it (time and chapters read) and the reading rewards taken
 * from it: a chapter red packet for each chapter read, up to the rule's chapter_count a day, and
 * the reading-time tiers. A new day starts from zero and clears the tiers' claimed marks.
 */
public class ReadTimeTracker {
    public static final String KEY_DATE = "read_stats_date";
    public static final String KEY_TIME = "read_today_time_ms";
    public static final String KEY_CHAPTERS = "read_today_chapters";
    public static final String KEY_CHAPTER_REWARDS = "read_today_chapter_rewards";
    public static final String KEY_TASK_REWARDS = "read_today_task_rewards";
    public static final int[] TIERS = {5, 10, 15, 30, 60, 90, 120, 180};

    public static void checkDay() {
        String today = DateUtil.formatNow(DateUtil.DATE_FORMAT);
        if (!today.equals(PrefsHelper.getString(KEY_DATE, ""))) {
            PrefsHelper.putString(KEY_DATE, today);
            PrefsHelper.putLong(KEY_TIME, 0L);
            PrefsHelper.putInt(KEY_CHAPTERS, 0);
            PrefsHelper.putInt(KEY_CHAPTER_REWARDS, 0);
            PrefsHelper.putInt(KEY_TASK_REWARDS, 0);
            for (int minutes : TIERS) {
                PrefsHelper.putBoolean("read_" + minutes + "_min_task_is_get", false);
            }
        }
    }

    public static int count(String key) {
        checkDay();
        return PrefsHelper.getInt(key, 0);
    }

    public static long getTodayReadTimeMs() {
        checkDay();
        return PrefsHelper.getLong(KEY_TIME, 0L);
    }

    public static int getTodayReadChapters() {
        return count(KEY_CHAPTERS);
    }

    public static boolean reached(int minutes) {
        return getTodayReadTimeMs() >= minutes * 60000L;
    }

    public static boolean isRead5MinReached() {
        return reached(5);
    }

    public static boolean isRead10MinReached() {
        return reached(10);
    }

    public static boolean isRead15MinReached() {
        return reached(15);
    }

    public static boolean isRead30MinReached() {
        return reached(30);
    }

    public static boolean isRead60MinReached() {
        return reached(60);
    }

    public static boolean isRead90MinReached() {
        return reached(90);
    }

    public static boolean isRead120MinReached() {
        return reached(120);
    }

    public static boolean isRead180MinReached() {
        return reached(180);
    }

    /** The chapter red packets read for and not yet claimed, in coins. */
    public static int getPendingChapterCoins() {
        int earned = Math.min(getTodayReadChapters(), AppConfigProvider.policy().read_earn_task.chapter_count);
        return Math.max(0, earned - count(KEY_CHAPTER_REWARDS)) * AppConfigProvider.getChapterRewardCoins()[2];
    }

    public static int getPendingChapterReward() {
        return getPendingChapterCoins();
    }

    public static void addChapterRewardCount(int chapters) {
        PrefsHelper.putInt(KEY_CHAPTER_REWARDS, count(KEY_CHAPTER_REWARDS) + chapters);
    }

    public static void consumeUngetChapterCount(int chapters) {
        addChapterRewardCount(chapters);
    }

    public static void increaseTaskRewardCount() {
        PrefsHelper.putInt(KEY_TASK_REWARDS, count(KEY_TASK_REWARDS) + 1);
    }

    /** A day's first reading-time tier is paid after a video; the later ones at once. */
    public static boolean canClaimWithoutAd() {
        return count(KEY_TASK_REWARDS) > 0;
    }
}
