/*
 * Empty FileProvider subclass that relies entirely on the androidx FileProvider behaviour.
 */
package com.web.ibook.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
