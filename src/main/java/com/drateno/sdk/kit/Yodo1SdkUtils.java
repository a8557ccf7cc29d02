/*
 * Looks up the game's publish code through Yodo1PropertiesUtils, returning null when the config
 * lacks it.
 */
package com.drateno.sdk.kit;

import android.content.Context;

public class Yodo1SdkUtils {

    private static final String KEY_PUBLISH_CODE = "publish_code";

    public static String getPublishCode(Context context) {
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue(KEY_PUBLISH_CODE);
    }
}
