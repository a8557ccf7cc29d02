/*
 * Stand-in for UMeng analytics (not served by a registry with this API): it logs each call with its
 * arguments under the tag "UMeng" and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsConfig {

    public static String getSDKVersion(Context context) {
        Log.i("UMeng", "getSDKVersion " + context);
        return "6.0.9";
    }
}
