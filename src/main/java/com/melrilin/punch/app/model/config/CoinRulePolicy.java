package com.melrilin.punch.app.model.config;

import e.o.c.a.c_2;

import java.util.List;

/**
 * 金币规则配置，各功能的金币奖励参数
 */

public class CoinRulePolicy {

    @c_2("sign_in")
    public SignInBean signIn;
    /**
     * This has the same type as card below, so changing CardBean changes the shape of both keys.
     */
    @c_2("card_2")
    public CardBean card2;
    @c_2("card")
    public CardBean card;
    @c_2("wheel")
    public WheelBean wheel;
    @c_2("idiom")
    public IdiomBean idiom;
    @c_2("egg")
    public EggBean egg;
    @c_2("new_comer")
    public NewComerBean newComer;
    @c_2("first_read")
    public FirstReadBean firstRead;
    @c_2("join_shell")
    public JoinShellBean joinShell;
    @c_2("invite")
    public InviteBean invite;
    @c_2("read")
    public ReadBean read;
    @c_2("share")
    public ShareBean share;
    @c_2("jiayou")
    public JiayouBean jiayou;
    @c_2("guide_egg")
    public GuideEggBean guideEggBean;
    @c_2("guide_idiom")
    public GuideIdiomBean guideIdiom;
    @c_2("guide_lucky_card")
    public GuideLuckyCardBean guideLuckyCard;
    @c_2("guide_lucky_wheel")
    public GuideLuckyWheelBean guideLuckyWheel;
    @c_2("open_notify")
    public OpenNotifyBean openNotify;
    @c_2("bind_wechat")
    public BindWechatBean bindWechat;
    @c_2("read_earn")
    public ReadEarnBean readEarn;
    @c_2("timed_box")
    public TimedBoxBean timedBox;
    @c_2("watch_video")
    public WatchVideoBean watchVideo;
    @c_2("withdrawAct")
    public WithdrawActBean withdrawAct;

    /**
     * Nothing here enforces a length for coinFor7Day. Code that indexes it by day must guard
     * against a list that is shorter or null.
     */
    public static class SignInBean {

        @c_2("coin_for_7_day")
        public List<Integer> coinFor7Day;

        /**
         * The field is named doubleX because double is a Java keyword. The same name is reused in
         * every bean below.
         */
        @c_2("double")
        public String doubleX;

        @c_2("_name")
        public String name;
    }

    public static class CardBean {

        @c_2("coin")
        public List<Integer> coin;

        @c_2("double")
        public String doubleX;

        @c_2("coin_for_large")
        public List<Integer> coinForLarge;

        /**
         * This is a primitive, so it reads 0 rather than null when never set. Any use of it as a
         * divisor or modulus must allow for 0.
         */
        @c_2("large_period")
        public int largePeriod;

        @c_2("_name")

        public String name;
    }

    public static class WheelBean {

        @c_2("coin")
        public List<Integer> coin;

        @c_2("double")
        public String doubleX;

        @c_2("coin_for_redpack")
        public List<Integer> coinForRedpack;

        @c_2("double_for_redpack")
        public String doubleForRedpack;

        /**
         * This refreshTime is a list of strings, while WatchVideoBean's refreshTime is an int. A
         * shared key name does not mean a shared type.
         */
        @c_2("refresh_time")
        public List<String> refreshTime;

        /**
         * coinRate and count are primitives and stay 0 until set.
         */
        @c_2("coin_rate")
        public int coinRate;

        @c_2("count")
        public int count;

        @c_2("_name")
        public String name;
    }

    public static class IdiomBean {

        @c_2("coin")
        public List<Integer> coin;

        @c_2("double")
        public String doubleX;

        @c_2("coin_for_redpack")
        public List<Integer> coinForRedpack;

        @c_2("double_for_redpack")
        public String doubleForRedpack;

        @c_2("refresh_time")
        public List<String> refreshTime;

        @c_2("coin_for_large")
        public List<Integer> coinForLarge;

        @c_2("coin_for_large_count")
        public int coinForLargeCount;

        @c_2("count")
        public int count;

        @c_2("_name")
        public String name;
    }

    public static class EggBean {

        @c_2("coin")
        public List<Integer> coin;

        @c_2("_name")
        public String name;
    }

    public static class NewComerBean {

        @c_2("coin")
        public int coin;

        @c_2("_name")
        public String name;
    }

    public static class FirstReadBean {

        @c_2("coin")
        public int coin;

        @c_2("_name")
        public String name;
    }

    public static class InviteBean {

        @c_2("coin")
        public int coin;

        @c_2("_name")
        public String name;
    }

    public static class JoinShellBean {

        @c_2("coin")
        public int coin;

        @c_2("_name")
        public String name;
    }

    public static class ReadBean {

        @c_2("coin")
        public  int coin;

        @c_2("times")
        public  int times;

        @c_2("_name")
        public  String name;
    }

    public static class ShareBean {

        @c_2("coin")
        public int coin;

        @c_2("daily_count")

        public int dailyCount;

        @c_2("_name")
        public String name;
    }

    public static class JiayouBean {

        /**
         * Java identifiers cannot start with a digit, so each minute field carries a leading $.
         */
        @c_2("15min")
        public int $15min;

        @c_2("30min")
        public int $30min;

        @c_2("10min")
        public int $10min;

        @c_2("5min")
        public int $5min;

        @c_2("60min")
        public int $60min;

        @c_2("90min")
        public int $90min;

        @c_2("_name")
        public String name;
    }
    public static class GuideEggBean {

        @c_2("double")
        public String doubleX;

        @c_2("coin")
        public int coin;

        @c_2("_name")
        public String name;
    }

    public static class GuideIdiomBean {

        @c_2("coin")
        public int coin;

        @c_2("double")
        public String doubleX;

        @c_2("_name")
        public String name;
    }

    public static class GuideLuckyCardBean {

        @c_2("coin")
        public int coin;

        @c_2("double")
        public String doubleX;

        @c_2("_name")
        public String name;
    }

    public static class GuideLuckyWheelBean {

        @c_2("coin")
        public int coin;

        @c_2("double")
        public String doubleX;

        @c_2("_name")
        public String name;
    }

    public static class OpenNotifyBean {

        @c_2("coin")
        public int coin;

        @c_2("double")
        public String doubleX;

        @c_2("_name")
        public String name;
    }

    public static class BindWechatBean {

        @c_2("coin")
        public int coin;

        @c_2("double")
        public String doubleX;

        @c_2("_name")
        public String name;
    }

    public static class ReadEarnBean {

        @c_2("author_coin")
        public int authorCoin;
        @c_2("book")
        public int book;
        @c_2("chapter_coin")
        public int chapterCoin;
        @c_2("total_chapter")
        public int totalChapter;
        @c_2("_name")
        public String name;
    }

    public static class TimedBoxBean {

        @c_2("coin")
        public List<Integer> coin;
        @c_2("double")
        public String doubleX;
        @c_2("times")
        public List<String> times;
        @c_2("_name")
        public String name;
    }

    public static class WatchVideoBean {

        @c_2("coin")
        public int coin;

        @c_2("coin_for_large")
        public int coinForLarge;

        /**
         * This is a single int, unlike the list-typed refreshTime in WheelBean and IdiomBean.
         */
        @c_2("refresh_time")
        public int refreshTime;

        @c_2("coin_for_large_count")
        public int coinForLargeCount;

        @c_2("_name")
        public String name;
    }

    /**
     * isOpen reads false until set, while activityConfig stays null until set. Check both before
     * walking the list.
     */
    public static class WithdrawActBean {

        @c_2("isOpen")
        public boolean isOpen;

        @c_2("activityConfig")
        public List<ActivityConfigBean> activityConfig;

        @c_2("_name")
        public String name;

        public static class ActivityConfigBean {

            /**
             * These are floats rather than integers, unlike every other list in this file.
             */
            @c_2("activityTime")
            public List<Float> activityTime;

            @c_2("coin")
            public List<Integer> coin;

            @c_2("numberOfTimes")
            public int numberOfTimes;

            @c_2("getLargeCoinTime")
            public int getLargeCoinTime;

            @c_2("largeCoin")
            public int largeCoin;
        }
    }
}
