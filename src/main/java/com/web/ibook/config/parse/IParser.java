/*
 * Turns config sources into objects: the CN config takes no input, while the update and ad list
 * configs are parsed from a JSON string.
 */
package com.web.ibook.config.parse;

import android.content.Context;

import com.web.ibook.config.AdListConfig;
import com.web.ibook.config.UpdateConfig;
import com.web.ibook.entity.ConfigCn;

public interface IParser {
    ConfigCn parseConfigCN();

    UpdateConfig parseUpdateConfig(Context context, String json);

    AdListConfig parseAdListConfig(Context context, String json);
}
