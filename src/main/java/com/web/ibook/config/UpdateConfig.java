/*
 * Update config; it carries only BaseConfig's inherited enable flag.
 */
package com.web.ibook.config;

public class UpdateConfig extends BaseConfig {
}
