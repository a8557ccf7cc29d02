/*
 * Describes the WeChat channel to the adapter base: its channel code from SdkConfigWechat, a fixed
 * SDK version string, and the classes of its basic and pay adapters. The adapters are returned as
 * Class objects, not instances.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.BasicAdapterWechat;
import com.drateno.sdk.basic.SdkConfigWechat;
import com.drateno.sdk.pay.PayAdapterWechat;

public class ChannelAdapterWECHAT extends ChannelAdapterBase {

    @Override
    public String getChannelCode() {
        return SdkConfigWechat.CHANNEL_CODE;
    }

    @Override
    public String getSDKVersion() {
        return "2.664.2";
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterWechat.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterWechat.class;
    }

}
