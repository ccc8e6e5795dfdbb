/*
 * Gson-mapped splash-skip config with an update string, a disabled-city list, one tt_view_b64
 * string and a list of rate and unit items.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SplashSkipDisablePolicy {

    @SerializedName("update_at")
    public String updateAt;
    @SerializedName("disable_cites")
    public List<String> disableCites;
    @SerializedName("tt_view_b64")
    public String ttViewB64;
    @SerializedName("items")
    public List<Item> items;

    /**
     * Same shape as the reward-video Item but a separate class.
     */
    public static class Item {

        @SerializedName("rate")
        public int rate;
        @SerializedName("unit")
        public String unit;
    }
}
