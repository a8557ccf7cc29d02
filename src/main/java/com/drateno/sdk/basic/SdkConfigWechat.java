/*
 * Holds WeChat channel constants plus mutable app ID, merchant ID and API key, each paired with a
 * key name; the values start empty and are read when payment requests are built and signed.
 */
package com.drateno.sdk.basic;

public class SdkConfigWechat {

    public static final String CHANNEL_CODE = "WECHAT";
    public static final String TAG = "ChannelAdapterWECHAT";

    public static String KEY_WECHAT_APP_ID = "wechat_appid";
    public static String APP_ID = "";
    public static String KEY_WECHAT_MCH_ID = "wechat_mchid";
    public static String MCH_ID = "";
    public static String KEY_WECHAT_API_KEY = "wechat_apikey";
    public static String API_KEY = "";
}
