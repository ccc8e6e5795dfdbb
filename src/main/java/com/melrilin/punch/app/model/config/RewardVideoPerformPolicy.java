/*
 * Gson-mapped reward-video config: an update timestamp string, two strings under the tt_*_b64
 * keys, a trigger interval in seconds, a timeout in milliseconds, a disabled-city list and a list
 * of rate and unit items.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardVideoPerformPolicy {

    @SerializedName("update_at")
    public String updateAt;
    /**
     * Kept as raw strings; nothing in this class decodes them.
     */
    @SerializedName("tt_view_b64")
    public String ttViewB64;
    @SerializedName("tt_act_b64")
    public String ttActB64;
    @SerializedName("trig_int_sec")
    public int triggerIntervalSec;
    @SerializedName("time_out_ms")
    public int timeOutMs;
    @SerializedName("disable_cites")
    public List<String> disableCites;
    @SerializedName("items")
    public List<Item> items;

    /**
     * One item pairing an integer rate with a string unit.
     */
    public static class Item {

        @SerializedName("rate")
        public int rate;
        @SerializedName("unit")
        public String unit;
    }
}
