/*
 * Implements IParser through one shared instance that get() creates on its first call. The three
 * IParser methods never read the passed JSON: two return fresh default objects and the ad-list one
 * returns null. parseBaseConfig copies only the "e" flag from a JSONObject into a BaseConfig.
 */
package com.web.ibook.config.parse;

import android.content.Context;

import com.web.ibook.config.AdListConfig;
import com.web.ibook.config.BaseConfig;
import com.web.ibook.config.UpdateConfig;
import com.web.ibook.entity.ConfigCn;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser implements IParser {

    public static ConfigParser instance;
    public static final String TAG = "config";

    /**
     * The null check sits inside the class lock, so concurrent or repeated calls keep the first
     * object created.
     */
    public static void createInstance() {
        synchronized (ConfigParser.class) {
            if (instance == null) {
                instance = new ConfigParser();
            }
        }
    }

    /**
     * Calling createInstance while holding the same monitor does not deadlock, because Java
     * monitors are reentrant.
     */
    public static ConfigParser get() {
        synchronized (ConfigParser.class) {
            if (instance == null) {
                createInstance();
            }
            return instance;
        }
    }



    /**
     * Sets enable only when key "e" is present: 1 gives true and any other integer gives false. If
     * getInt cannot read the value as an int, the JSONException is printed and baseConfig keeps
     * its earlier state.
     */
    private void parseBaseConfig(JSONObject json,
                                 BaseConfig baseConfig) {
        try {
            if (json.has("e")) {
                baseConfig.setEnable(json.getInt("e") == 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ConfigCn parseConfigCN() {
        return new ConfigCn();
    }

    @Override
    public UpdateConfig parseUpdateConfig(Context context, String json) {
        return new UpdateConfig();
    }

    /**
     * Returns null, so callers have to handle a missing ad-list config.
     */
    @Override
    public AdListConfig parseAdListConfig(Context context, String json) {
        return null;
    }
}
