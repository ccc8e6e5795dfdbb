package com.web.ibook.entity;

/**
 * Cloud key splash_config_36: the splash again when the app comes back to the front, at most once per
 * interval seconds and only after enable_day days since install; filter_lockact skips the lock screen.
 */
public class SplashConfigBean {
    public boolean enable;
    public long interval;
    public long enable_day;
    public boolean filter_lockact;
}
