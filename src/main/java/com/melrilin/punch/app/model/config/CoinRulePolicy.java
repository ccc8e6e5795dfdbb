/*
 * Holds the coin reward settings as a tree of plain Gson-mapped beans. The outer object has one
 * public field per feature, and each points to a small static nested bean whose fields take the
 * JSON keys named in their @SerializedName annotations. None of these classes has logic or
 * initialised defaults, so a key missing from the JSON leaves its field at null, 0 or false after
 * parsing, and readers must check for that. Many beans share one shape (a coin amount or list, a
 * doubleX string and a name), while some add counts, periods or time lists. WithdrawActBean goes
 * one level deeper with a list of ActivityConfigBean entries.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 金币规则配置，各功能的金币奖励参数
 */

public class CoinRulePolicy {

    @SerializedName("sign_in")
    public SignInBean signIn;
    /**
     * The keys card_2 and card both parse into CardBean, so the two objects are filled
     * independently from their own JSON sections and either can be null while the other is set.
     */
    @SerializedName("card_2")
    public CardBean card2;
    @SerializedName("card")
    public CardBean card;
    @SerializedName("wheel")
    public WheelBean wheel;
    @SerializedName("idiom")
    public IdiomBean idiom;
    @SerializedName("egg")
    public EggBean egg;
    @SerializedName("new_comer")
    public NewComerBean newComer;
    @SerializedName("first_read")
    public FirstReadBean firstRead;
    @SerializedName("join_shell")
    public JoinShellBean joinShell;
    @SerializedName("invite")
    public InviteBean invite;
    @SerializedName("read")
    public ReadBean read;
    @SerializedName("share")
    public ShareBean share;
    @SerializedName("jiayou")
    public JiayouBean jiayou;
    @SerializedName("guide_egg")
    public GuideEggBean guideEggBean;
    @SerializedName("guide_idiom")
    public GuideIdiomBean guideIdiom;
    @SerializedName("guide_lucky_card")
    public GuideLuckyCardBean guideLuckyCard;
    @SerializedName("guide_lucky_wheel")
    public GuideLuckyWheelBean guideLuckyWheel;
    @SerializedName("open_notify")
    public OpenNotifyBean openNotify;
    @SerializedName("bind_wechat")
    public BindWechatBean bindWechat;
    @SerializedName("read_earn")
    public ReadEarnBean readEarn;
    @SerializedName("timed_box")
    public TimedBoxBean timedBox;
    @SerializedName("watch_video")
    public WatchVideoBean watchVideo;
    /**
     * Unlike the snake_case keys above, this key is camelCase, and Gson matches key names exactly,
     * so the spelling here must follow the JSON as sent.
     */
    @SerializedName("withdrawAct")
    public WithdrawActBean withdrawAct;

    public static class SignInBean {

        /**
         * A plain list: nothing here enforces seven entries, so code indexing it by day must check
         * its size first or risk an IndexOutOfBoundsException.
         */
        @SerializedName("coin_for_7_day")
        public List<Integer> coinFor7Day;

        /**
         * The JSON key double is a Java keyword, so the field is named doubleX; the value stays a
         * raw String and is not parsed as a number.
         */
        @SerializedName("double")
        public String doubleX;

        /**
         * Every bean in this file carries the same _name key as a String.
         */
        @SerializedName("_name")
        public String name;
    }

    /**
     * Shared by the card and card_2 entries; coin and coinForLarge are separate lists with no
     * length tie, and largePeriod reads as 0 when its key is absent.
     */
    public static class CardBean {

        @SerializedName("coin")
        public List<Integer> coin;

        @SerializedName("double")
        public String doubleX;

        @SerializedName("coin_for_large")
        public List<Integer> coinForLarge;

        @SerializedName("large_period")
        public int largePeriod;

        @SerializedName("_name")

        public String name;
    }

    public static class WheelBean {

        @SerializedName("coin")
        public List<Integer> coin;

        @SerializedName("double")
        public String doubleX;

        @SerializedName("coin_for_redpack")
        public List<Integer> coinForRedpack;

        @SerializedName("double_for_redpack")
        public String doubleForRedpack;

        /**
         * Kept as strings, so any time values arrive unparsed and callers must convert them;
         * coinRate and count below default to 0 when absent.
         */
        @SerializedName("refresh_time")
        public List<String> refreshTime;

        @SerializedName("coin_rate")
        public int coinRate;

        @SerializedName("count")
        public int count;

        @SerializedName("_name")
        public String name;
    }

    /**
     * Has the same keys as WheelBean except coin_rate, and adds coin_for_large and
     * coin_for_large_count, so the two types are not interchangeable.
     */
    public static class IdiomBean {

        @SerializedName("coin")
        public List<Integer> coin;

        @SerializedName("double")
        public String doubleX;

        @SerializedName("coin_for_redpack")
        public List<Integer> coinForRedpack;

        @SerializedName("double_for_redpack")
        public String doubleForRedpack;

        @SerializedName("refresh_time")
        public List<String> refreshTime;

        @SerializedName("coin_for_large")
        public List<Integer> coinForLarge;

        @SerializedName("coin_for_large_count")
        public int coinForLargeCount;

        @SerializedName("count")
        public int count;

        @SerializedName("_name")
        public String name;
    }

    public static class EggBean {

        @SerializedName("coin")
        public List<Integer> coin;

        @SerializedName("_name")
        public String name;
    }

    /**
     * NewComerBean, FirstReadBean, InviteBean and JoinShellBean share one shape: a single int coin
     * plus _name, so an absent coin reads as 0.
     */
    public static class NewComerBean {

        @SerializedName("coin")
        public int coin;

        @SerializedName("_name")
        public String name;
    }

    public static class FirstReadBean {

        @SerializedName("coin")
        public int coin;

        @SerializedName("_name")
        public String name;
    }

    public static class InviteBean {

        @SerializedName("coin")
        public int coin;

        @SerializedName("_name")
        public String name;
    }

    public static class JoinShellBean {

        @SerializedName("coin")
        public int coin;

        @SerializedName("_name")
        public String name;
    }

    public static class ReadBean {

        @SerializedName("coin")
        public  int coin;

        /**
         * An int alongside coin; both read as 0 when their keys are absent.
         */
        @SerializedName("times")
        public  int times;

        @SerializedName("_name")
        public  String name;
    }

    public static class ShareBean {

        @SerializedName("coin")
        public int coin;

        @SerializedName("daily_count")

        public int dailyCount;

        @SerializedName("_name")
        public String name;
    }

    public static class JiayouBean {

        /**
         * JSON keys beginning with a digit are not legal Java identifiers, so each field takes a $
         * prefix; the keys are not declared in ascending order and any missing one reads as 0.
         */
        @SerializedName("15min")
        public int $15min;

        @SerializedName("30min")
        public int $30min;

        @SerializedName("10min")
        public int $10min;

        @SerializedName("5min")
        public int $5min;

        @SerializedName("60min")
        public int $60min;

        @SerializedName("90min")
        public int $90min;

        @SerializedName("_name")
        public String name;
    }
    /**
     * This bean and the five after it, through BindWechatBean, share one shape of int coin,
     * doubleX String and _name; only the declaration order differs, which does not affect Gson's
     * key mapping.
     */
    public static class GuideEggBean {

        @SerializedName("double")
        public String doubleX;

        @SerializedName("coin")
        public int coin;

        @SerializedName("_name")
        public String name;
    }

    public static class GuideIdiomBean {

        @SerializedName("coin")
        public int coin;

        @SerializedName("double")
        public String doubleX;

        @SerializedName("_name")
        public String name;
    }

    public static class GuideLuckyCardBean {

        @SerializedName("coin")
        public int coin;

        @SerializedName("double")
        public String doubleX;

        @SerializedName("_name")
        public String name;
    }

    public static class GuideLuckyWheelBean {

        @SerializedName("coin")
        public int coin;

        @SerializedName("double")
        public String doubleX;

        @SerializedName("_name")
        public String name;
    }

    public static class OpenNotifyBean {

        @SerializedName("coin")
        public int coin;

        @SerializedName("double")
        public String doubleX;

        @SerializedName("_name")
        public String name;
    }

    public static class BindWechatBean {

        @SerializedName("coin")
        public int coin;

        @SerializedName("double")
        public String doubleX;

        @SerializedName("_name")
        public String name;
    }

    /**
     * All four values are ints and default to 0 when their keys are missing.
     */
    public static class ReadEarnBean {

        @SerializedName("author_coin")
        public int authorCoin;
        @SerializedName("book")
        public int book;
        @SerializedName("chapter_coin")
        public int chapterCoin;
        @SerializedName("total_chapter")
        public int totalChapter;
        @SerializedName("_name")
        public String name;
    }

    public static class TimedBoxBean {

        /**
         * coin and times are separate lists, and nothing here ties their lengths together, so code
         * pairing them by index must check both sizes.
         */
        @SerializedName("coin")
        public List<Integer> coin;
        @SerializedName("double")
        public String doubleX;
        @SerializedName("times")
        public List<String> times;
        @SerializedName("_name")
        public String name;
    }

    public static class WatchVideoBean {

        @SerializedName("coin")
        public int coin;

        /**
         * Unlike WheelBean and IdiomBean, here coin_for_large and refresh_time are single ints
         * rather than lists, so the same key name has a different JSON type in each feature's
         * section.
         */
        @SerializedName("coin_for_large")
        public int coinForLarge;

        @SerializedName("refresh_time")
        public int refreshTime;

        @SerializedName("coin_for_large_count")
        public int coinForLargeCount;

        @SerializedName("_name")
        public String name;
    }

    public static class WithdrawActBean {

        /**
         * Reads as false when the key is absent.
         */
        @SerializedName("isOpen")
        public boolean isOpen;

        @SerializedName("activityConfig")
        public List<ActivityConfigBean> activityConfig;

        @SerializedName("_name")
        public String name;

        /**
         * One entry of the activityConfig list, with camelCase keys; activityTime holds Float
         * values while coin holds Integer values.
         */
        public static class ActivityConfigBean {

            @SerializedName("activityTime")
            public List<Float> activityTime;

            @SerializedName("coin")
            public List<Integer> coin;

            @SerializedName("numberOfTimes")
            public int numberOfTimes;

            @SerializedName("getLargeCoinTime")
            public int getLargeCoinTime;

            @SerializedName("largeCoin")
            public int largeCoin;
        }
    }
}
