package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cloud key reward_video_he_policy: the high-eCPM unit used for some units, and retry intervals.
 */
public class RVHEPolicy {
    @SerializedName("effect_units")
    public List<String> effectUnits;
    @SerializedName("enable")
    public String enable;
    @SerializedName("he_unit")
    public String heUnit;
    @SerializedName("retry_intervals")
    public int[] retryIntervals;
}
