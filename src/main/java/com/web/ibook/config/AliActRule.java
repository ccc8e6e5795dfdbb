package com.web.ibook.config;

/**
 * Cloud config read by RemoteConfigManager; no setting of it is read yet.
 */
public class AliActRule {
}
