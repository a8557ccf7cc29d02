/*
 * Stand-in for UMeng analytics (not served by a registry with this API): it logs each call with its
 * arguments under the tag "UMeng" and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
        Log.i("UMeng", "setDebugMode " + debug);
    }

    public static void onResume(Context context) {
        Log.i("UMeng", "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i("UMeng", "onPause " + context);
    }

    public static void onKillProcess(Context context) {
        Log.i("UMeng", "onKillProcess " + context);
    }

    public static void onProfileSignIn(String userId) {
        Log.i("UMeng", "onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        Log.i("UMeng", "onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        Log.i("UMeng", "onProfileSignOff");
    }

    public static void onEvent(Context context, String eventId) {
        Log.i("UMeng", "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("UMeng", "onEvent " + eventId + " " + map);
    }
}
