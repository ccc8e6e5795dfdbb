package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cloud key full_fl_to_interstitial_policy_new: per ad unit, the chance to use another unit instead.
 */
public class FullFLToInterstitialPolicy {
    @SerializedName("items")
    public List<ItemsBean> items;

    public static class ItemsBean {
        @SerializedName("unit")
        public String unit;
        @SerializedName("rate")
        public int rate;
        @SerializedName("use_unit")
        public String useUnit;
    }
}
