/*
 * Gson fills items from the JSON array "items", and each entry pairs a unit string with an int
 * rate. A key missing from the JSON leaves its field null or 0.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cloud key reward_video_full_touch_policy: per ad unit, a chance (0-100).
 */
public class RewardVideoFullTouchPolicy {
    @SerializedName("items")
    public List<Item> items;

    public static class Item {
        @SerializedName("unit")
        public String unit;
        @SerializedName("rate")
        public int rate;
    }
}
