/*
 * Maps JSON of the form {"act_config":[{"k":...}]} onto a list of ActInfo, each holding one raw
 * string. A built-in JSON string of that shape is kept alongside.
 */
package com.web.ibook.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActBean {

    /**
     * Thirty entries, each "k" being three comma-separated integers kept as one string; nothing in
     * this class splits them.
     */
    public static final String scratch_sequence = "{\"act_config\":[{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"2,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,4,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,0,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,0,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,0,-1\"},{\"k\":\"1,4,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,4,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"2,4,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,5,-1\"}]}";

    @SerializedName("act_config")
    public List<ActInfo> actInfos;

    /**
     * Non-static inner class, so every instance belongs to an enclosing ActBean.
     */
    public class ActInfo {
        @SerializedName("k")
        public String value;
    }
}
