/*
 * Gson-mapped config that holds three integer limits under the clean_max_* keys and a list of city
 * strings under block_city. It has no logic of its own.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoBoostScenePolicy {

    @SerializedName("clean_max_interval")
    public int cleanMaxInterval;

    @SerializedName("clean_max_interval_launched")
    public int cleanMaxIntervalLaunched;

    @SerializedName("clean_max_pop")
    public int cleanMaxPop;

    @SerializedName("block_city")
    public List<String> block_city;
}
