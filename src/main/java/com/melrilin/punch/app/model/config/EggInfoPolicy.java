/*
 * Gson-mapped egg config: a list of entries that each pair an image index with scratch and cash
 * flags and a count.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EggInfoPolicy {

    @SerializedName("eggInfo")
    public List<EggInfoBean> eggInfo;

    public static class EggInfoBean {

        @SerializedName("imageIndex")
        public int imageIndex;
        @SerializedName("isScratch")
        public boolean isScratch;
        /**
         * A double here, unlike the integer count in CardInfoPolicy, so fractional values parse.
         */
        @SerializedName("count")
        public double count;
        @SerializedName("isCash")
        public boolean isCash;
    }
}
