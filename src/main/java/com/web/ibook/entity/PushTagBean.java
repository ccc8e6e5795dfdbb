/*
 * Holds one push-tag string per user attribute. The nested interfaces group the tag constants by
 * attribute, and their fields are implicitly public static final.
 */
package com.web.ibook.entity;

public class PushTagBean {
    /**
     * The shown code does not link these fields to the constants; they are plain strings, null
     * until set.
     */
    public String launcher;//启动用户
    public String read_5;//阅读时长
    public String read_15;
    public String install;//安装时长
    public String join_ox;
    public String join_lottery;
    public String search;
    public String ABAttri;



    //启动用户
    public interface Launcher {
        String launcher = "today_app_launch_user";
    }
    //安装时长
    public interface Install {
        String Install_in_72 = "new_user_within_72_hours";//72内
        String Install_out_72 = "new_user_without_72_hours";//72外
    }
    //阅读时长
    public interface Read {
        String READ_OVER_5_MIN = "read_over_5_mins_user";
        String READ_OVER_15_MIN = "read_over_15_mins_user";
    }
    //参加大富翁
    public interface Ox {
        String Join_ox = "new_user_join_in_ox_activity";
    }
    //参加刮刮乐
    public interface Lottery {
        String Lottery = "join_in_lottery_success";
    }
    //使用内容搜索
    public interface Search {
        String Search = "used_content_search";
    }
}
