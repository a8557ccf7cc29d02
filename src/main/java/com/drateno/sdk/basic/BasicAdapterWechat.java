package com.drateno.sdk.basic;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * The host creates it from ChannelAdapterWECHAT.getBasicAdapterClass(); it loads WeChat's keys from the config.
 */
public class BasicAdapterWechat {

    public BasicAdapterWechat() {
        Yodo1PropertiesUtils config = Yodo1PropertiesUtils.getInstance();
        SdkConfigWechat.APP_ID = config.getBasicConfigValue(SdkConfigWechat.KEY_WECHAT_APP_ID);
        SdkConfigWechat.MCH_ID = config.getBasicConfigValue(SdkConfigWechat.KEY_WECHAT_MCH_ID);
        SdkConfigWechat.API_KEY = config.getBasicConfigValue(SdkConfigWechat.KEY_WECHAT_API_KEY);
    }
}
