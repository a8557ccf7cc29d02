package com.drateno.sdk.adapter.callback;

public interface ChannelSDKCallback {

    /**
     * @param result 1 paid, 2 cancelled, 0 failed
     */
    void onResult(int result, int errorCode, String message);
}
