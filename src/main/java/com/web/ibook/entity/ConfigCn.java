/*
 * Object returned by IParser.parseConfigCN; it declares no fields.
 */
package com.web.ibook.entity;

public class ConfigCn {
}
