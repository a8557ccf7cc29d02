/*
 * Describes the Alipay channel to the host: its code and SDK version come from SdkConfigAlipay,
 * and PayAdapterAlipay is its pay adapter.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.SdkConfigAlipay;
import com.drateno.sdk.pay.PayAdapterAlipay;

public class ChannelAdapterALIPAY extends ChannelAdapterBase {

    @Override
    public String getChannelCode() {
        return SdkConfigAlipay.CHANNEL_CODE;
    }

    @Override
    public String getSDKVersion() {
        return SdkConfigAlipay.SDK_Version;
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        // null tells the host there is no basic adapter to create, so GameExample skips the
        // constructor call.
        return null;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterAlipay.class;
    }

}
