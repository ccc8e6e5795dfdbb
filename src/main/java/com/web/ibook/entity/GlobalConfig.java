package com.web.ibook.entity;

/**
 * Cloud key global_config.
 */
public class GlobalConfig {
    /** Chance (0-100) of offering the small-withdraw dialog. */
    public int open_small_amount_dialog_rate;
}
