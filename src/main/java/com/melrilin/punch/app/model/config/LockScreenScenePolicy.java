/*
 * Gson-mapped config in two parallel groups, chip_* and news_*. Each group has integer interval,
 * interval-after-launch, max-pop and close-in values. Only the chip group adds a prefer_ecpm
 * integer, and a block_city string list applies to the whole policy.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LockScreenScenePolicy {
    @SerializedName("chip_max_interval")
    public int chipMaxInterval;

    @SerializedName("chip_max_interval_launched")
    public int chipMaxIntervalLaunched;

    @SerializedName("chip_max_pop")
    public int chipMaxPop;

    @SerializedName("chip_prefer_ecpm")
    public int chipPreferEcpm;

    @SerializedName("chip_close_in")
    public int chipCloseIn;

    @SerializedName("news_max_interval")
    public int newsMaxInterval;

    @SerializedName("news_max_interval_launched")
    public int newsMaxIntervalLaunched;

    @SerializedName("news_max_pop")
    public int newsMaxPop;

    @SerializedName("news_close_in")
    public int newsCloseIn;

    @SerializedName("block_city")
    public List<String> block_city;
}
