/*
 * Holds the enable flag shared by the config classes that extend it.
 */
package com.web.ibook.config;

public class BaseConfig {
    public boolean enable;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
