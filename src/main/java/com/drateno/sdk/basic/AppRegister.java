/*
 * Creates the WeChat API object for the configured app id and registers the app with it;
 * WXPayEntryActivity calls this for each intent it gets.
 */
package com.drateno.sdk.basic;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister {

    /**
     * @describe the IWXAPI for SdkConfigWechat.APP_ID, registered with WeChat
     */
    public static IWXAPI init(Context context) {
        // SdkConfigWechat.APP_ID stays null until BasicAdapterWechat's constructor has run.
        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkConfigWechat.APP_ID);
        api.registerApp(SdkConfigWechat.APP_ID);
        return api;
    }
}
