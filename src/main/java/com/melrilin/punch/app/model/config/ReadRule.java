/*
 * Maps eight JSON keys onto public fields through Gson: absent booleans stay false and absent ints
 * stay 0, and some fields keep the raw snake_case key as their Java name.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

public class ReadRule {
    @SerializedName("use_fl")
    public boolean useFl;
    @SerializedName("page_dis")
    public int pageDis;
    @SerializedName("banner_time")
    public int bannerTime;
    @SerializedName("page_load_dis_time")
    public int page_load_dis_time;
    @SerializedName("enable_bottom")
    public boolean enableBottom;
    @SerializedName("fl_time")
    public int flTime;
    @SerializedName("page_e_enable")
    public boolean page_e_enable;
    @SerializedName("page_e_time")
    public int page_e_time;
}
