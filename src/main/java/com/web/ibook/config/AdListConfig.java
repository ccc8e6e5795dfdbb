/*
 * Ad list config; it carries only BaseConfig's inherited enable flag.
 */
package com.web.ibook.config;

public class AdListConfig extends BaseConfig {
}
