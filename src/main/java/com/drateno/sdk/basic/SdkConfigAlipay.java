/*
 * Alipay channel constants: channel code, log tag and an initially empty, mutable SDK version
 * string.
 */
package com.drateno.sdk.basic;

public class SdkConfigAlipay {

    public static String SDK_Version = "";
    public static final String CHANNEL_CODE = "ALIPAY";
    public static final String TAG = "ChannelAdapterALIPAY";
}
