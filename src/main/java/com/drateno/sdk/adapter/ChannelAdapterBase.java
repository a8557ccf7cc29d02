package com.drateno.sdk.adapter;

/**
 * A pay channel as the host sees it: its code, SDK version and the adapter classes the host creates.
 */
public abstract class ChannelAdapterBase {

    public abstract String getChannelCode();

    public abstract String getSDKVersion();

    public abstract Class<?> getBasicAdapterClass();

    public abstract Class<?> getPayAdapterClass();
}
