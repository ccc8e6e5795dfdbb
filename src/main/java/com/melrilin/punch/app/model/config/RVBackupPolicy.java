package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * Backup ad switch: "yes" turns it on.
 */
public class RVBackupPolicy {
    @SerializedName("enable")
    public String enable;
}
