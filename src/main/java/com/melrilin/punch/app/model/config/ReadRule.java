package com.melrilin.punch.app.model.config;

import e.o.c.a.c_2;

/**
 * Field names mix camelCase and snake_case. Booleans stay false and ints stay 0 until set.
 */
public class ReadRule {
    @c_2("use_fl")
    public boolean useFl;
    @c_2("page_dis")
    public int pageDis;
    @c_2("banner_time")
    public int bannerTime;
    @c_2("page_load_dis_time")
    public int page_load_dis_time;
    @c_2("enable_bottom")
    public boolean enableBottom;
    @c_2("fl_time")
    public int flTime;
    @c_2("page_e_enable")
    public boolean page_e_enable;
    @c_2("page_e_time")
    public int page_e_time;
}
