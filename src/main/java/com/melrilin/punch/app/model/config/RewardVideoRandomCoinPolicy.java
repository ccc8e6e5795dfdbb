package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cloud key reward_video_random_coin_policy: random coins after a video, [min, max] by chance.
 */
public class RewardVideoRandomCoinPolicy {
    @SerializedName("coin_range")
    public List<Integer> coinRange;
    @SerializedName("rate")
    public int rate;
    @SerializedName("daily_count")
    public int dailyCount;
    @SerializedName("daily_first")
    public String dailyFirst;
    @SerializedName("hint")
    public String hint;
}
