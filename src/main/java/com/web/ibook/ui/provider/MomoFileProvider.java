/*
 * Empty FileProvider subclass; all its behaviour is inherited from the androidx FileProvider base
 * class.
 */
package com.web.ibook.ui.provider;

import androidx.core.content.FileProvider;

public class MomoFileProvider extends FileProvider {
}
