package com.melrilin.punch.app.model.config;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cloud key fl_ad_pf_policy / fl_page_ad_pf_policy_2: per ad unit, the chance (0-100) to show it,
 * optionally per network type ("net_N") and limited to app or non-app ads.
 */
public class FLAdPerformV2Policy {
    @SerializedName("items")
    public List<Item> items;

    public static class Item {
        @SerializedName("unit")
        public String unit;
        @SerializedName("effect_ad_type")
        public String effectAdType;
        @SerializedName("rate")
        public int rate;
        @SerializedName("rate_for_net")
        public JsonObject rateForNet;
    }
}
