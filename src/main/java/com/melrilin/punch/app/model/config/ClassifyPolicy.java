/*
 * Gson-mapped classification config: a description, a selected flag and a list of channels.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassifyPolicy {

    @SerializedName("desc")
    public String desc;
    @SerializedName("select")
    public boolean select;
    @SerializedName("channel")
    public List<ChannelBean> channel;

    /**
     * One channel, with an image URL, a classify id kept as a string, a channel label and a list
     * of detail strings.
     */
    public static class ChannelBean {

        @SerializedName("img_url")
        public String imgUrl;
        @SerializedName("classifyid")
        public String classifyid;
        @SerializedName("channel_item")
        public String channelItem;
        @SerializedName("channel_detail")
        public List<String> channelDetail;
    }
}
