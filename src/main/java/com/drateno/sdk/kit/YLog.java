/*
 * Writes the SDK's log lines to android.util.Log under one fixed tag.
 */
package com.drateno.sdk.kit;

import android.util.Log;

public class YLog {

    private static final String TAG = "DratenoSDK";

    /**
     * This is true only when the system log level for this tag allows DEBUG; the usual default
     * level is INFO.
     */
    public static boolean isOnDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String msg, Throwable tr) {
        Log.i(TAG, msg, tr);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
