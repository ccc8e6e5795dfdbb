/*
 * Gson target for the coin-earning config, made of nested plain beans for one-time tasks, daily
 * tasks, read-to-earn tasks, activity switches and a list of activity strategies. None of the
 * classes has logic; the bean tree only mirrors the JSON shape. A field without @SerializedName is
 * matched by its exact Java name when parsed with default Gson settings, so renaming such a field
 * changes which key it reads.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 金币赚钱配置
 */
public class NewCoinRulePolicy {

    /**
     * The four top-level sections. Each is null if its key is missing from the JSON.
     */
    public OneTimeTaskBean one_time_task;
    public DailyTaskBean daily_task;
    public ReadEarnTaskBean read_earn_task;
    public ActivitySwitchBean activity_switch;

    /**
     * A list of strategies, each pairing an integer list under "in" with a rule set.
     */
    public List<ActivityStrategicBean> activity_strategic;

    public static class OneTimeTaskBean {

        /**
         * The _name string appears in several beans beside the numeric settings.
         */
        public String _name;
        public int new_comer;
        public int open_cal;
        public int join_shelf;
        public int bind_wechat;
    }

    public static class DailyTaskBean {

        public String _name;
        /**
         * Integer values keyed by reading minutes. read_10min is declared last, but Gson matches
         * by key, so the declaration order does not matter.
         */
        public int read_5min;
        public int read_15min;
        public int read_30min;
        public int read_60min;
        public int read_90min;
        public int read_120min;
        public int read_180min;
        public int read_10min;
        public SignInBean sign_in;

        /**
         * Sign-in settings: one integer watch_viedo_reward and a coin list of integers.
         */
        public static class SignInBean {

            public int watch_viedo_reward;
            public List<Integer> coin;
        }
    }

    /**
     * Three count and coin pairs for chapters, authors and new books.
     */
    public static class ReadEarnTaskBean {

        public String _name;
        public int chapter_count;
        public int author_count;
        public int new_book_count;
        public int chapter_coin;
        public int author_coin;
        public int new_book_coin;
    }

    /**
     * The "in" list is read as integers, and rule holds the per-activity settings.
     */
    public static class ActivityStrategicBean {

        public List<Integer> in;
        public RuleBean rule;

        public static class RuleBean {

            public IdiomBean idiom;
            public CardBean card;
            /**
             * Card2Bean has the same fields as CardBean but is a separate type bound to the card_2
             * key.
             */
            public Card2Bean card_2;
            public EggBean egg;
            public WithdrawActBean withdrawAct;

            public static class IdiomBean {

                public String _name;
                /**
                 * "double" is a Java keyword, so the key is mapped onto doubleX and kept as a
                 * string.
                 */
                @SerializedName("double")
                public String doubleX;
                public int count;
                public List<Integer> coin_for_redpack;
                public String double_for_redpack;
                public List<Integer> coin;
                public List<Integer> coin_for_large;
                public int coin_for_large_count;
                /**
                 * refresh_time is a list of strings; this class does not parse them.
                 */
                public List<String> refresh_time;
            }

            public static class CardBean {

                public String _name;
                /**
                 * Same keyword mapping as in IdiomBean.
                 */
                @SerializedName("double")
                public String doubleX;
                public List<Integer> coin;
                public List<Integer> coin_for_large;
                public int large_period;
            }

            public static class Card2Bean {

                public String _name;
                /**
                 * Same keyword mapping as in IdiomBean.
                 */
                @SerializedName("double")
                public String doubleX;
                public List<Integer> coin;
                public List<Integer> coin_for_large;
                public int large_period;
            }

            public static class EggBean {

                public String _name;
                public List<Integer> coin;
            }

            public static class WithdrawActBean {

                public String _name;
                public boolean isOpen;
                public List<ActivityConfigBean> activityConfig;

                /**
                 * activityTime is read as floats, and the coin values are read as integers.
                 */
                public static class ActivityConfigBean {

                    public List<Float> activityTime;
                    public List<Integer> coin;
                    public int largeCoin;
                    public int numberOfTimes;
                    public int getLargeCoinTime;
                }
            }
        }
    }

    /**
     * Three plots whose nested types are nearly identical but declared separately. Only the card
     * plot's withdraw action lacks withdraw_no.
     */
    public static class ActivitySwitchBean {

        public CardPlotBean card_plot;
        public IdiomPlotBean idiom_plot;
        public EggPlotBean egg_plot;

        public static class CardPlotBean {

            public String _name;
            public boolean is_open;
            public CoinGearBeanX coin_gear;
            public WithdrawActionBeanX withdraw_action;
            public SpecialTimeBeanX special_time;

            /**
             * Five boolean switches keyed by coin amount.
             */
            public static class CoinGearBeanX {

                public boolean coin_10000;
                public boolean coin_100000;
                public boolean coin_200000;
                public boolean coin_300000;
                public boolean coin_400000;
            }

            /**
             * Only one flag here, unlike the idiom and egg withdraw actions.
             */
            public static class WithdrawActionBeanX {

                public boolean withdraw_1_yuan;
            }

            public static class SpecialTimeBeanX {

                public boolean working_day;
                public boolean weekend_day;
            }
        }

        public static class IdiomPlotBean {

            public String _name;
            public boolean is_open;
            public CoinGearBean coin_gear;
            public WithdrawActionBean withdraw_action;
            public SpecialTimeBean special_time;

            public static class CoinGearBean {

                public boolean coin_10000;
                public boolean coin_100000;
                public boolean coin_200000;
                public boolean coin_300000;
                public boolean coin_400000;
            }

            /**
             * Adds withdraw_no beside withdraw_1_yuan.
             */
            public static class WithdrawActionBean {

                public boolean withdraw_1_yuan;
                public boolean withdraw_no;
            }

            public static class SpecialTimeBean {

                public boolean working_day;
                public boolean weekend_day;
            }
        }

        public static class EggPlotBean {

            public String _name;
            public boolean is_open;
            public CoinGearBeanXX coin_gear;
            public WithdrawActionBeanXX withdraw_action;
            public SpecialTimeBeanXX special_time;

            /**
             * Same five coin switches as the other plots.
             */
            public static class CoinGearBeanXX {

                public boolean coin_10000;
                public boolean coin_100000;
                public boolean coin_200000;
                public boolean coin_300000;
                public boolean coin_400000;
            }

            public static class WithdrawActionBeanXX {

                public boolean withdraw_1_yuan;
                public boolean withdraw_no;
            }

            public static class SpecialTimeBeanXX {

                public boolean working_day;
                public boolean weekend_day;
            }
        }
    }
}
