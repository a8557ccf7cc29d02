/*
 * Defines a channel's pay flow. The host asks createOrderId for an id (null leaves it to the
 * host), sends createOrderExtra's result with its pre-order request, and stores the answer in
 * ChannelPayInfo.response. It then calls pay, which reports through the ChannelSDKCallback.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;

import org.w3c.dom.Element;

public abstract class PayAdapterBase {

    /**
     * GameExample passes null for payElement and "" for channelPayCode.
     */
    public abstract void pay(Activity activity, ChannelPayInfo payInfo, Element payElement,
                             String channelPayCode, User user, ChannelSDKCallback callback);

    /**
     * @describe the parameters of the game server's pre-order request
     */
    public abstract String createOrderExtra(ChannelPayInfo payInfo, User user);

    public abstract boolean needQueryOrder(Activity activity);

    public String getChannelVersion(Activity activity) {
        return null;
    }

    /**
     * @describe null: the host makes the order id
     */
    public String createOrderId(Activity activity) {
        return null;
    }
}
