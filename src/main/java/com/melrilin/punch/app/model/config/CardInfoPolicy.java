/*
 * Gson target for the scratch-card config: a list of card entries.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 刮刮卡使用的配置
 */
public class CardInfoPolicy {
    @SerializedName("cardInfo")
    public List<CardInfoBean> cardInfo;

    /**
     * One card entry, with an integer id and count plus isScratch and isCash flags, each read from
     * the JSON key of the same name.
     */
    public static class CardInfoBean {
        @SerializedName("id")
        public int id;
        @SerializedName("count")
        public int count;
        @SerializedName("isScratch")
        public boolean isScratch;
        @SerializedName("isCash")
        public boolean isCash;
    }
}
