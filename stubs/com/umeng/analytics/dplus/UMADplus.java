/*
 * Stand-in for UMeng analytics (not served by a registry with this API): it logs each call with its
 * arguments under the tag "UMeng" and sends nothing.
 */
package com.umeng.analytics.dplus;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the super properties in memory. */
public class UMADplus {

    private static final Map<String, Object> SUPER_PROPERTIES = new LinkedHashMap<String, Object>();

    public static void track(Context context, String eventName) {
        Log.i("UMeng", "track " + eventName);
    }

    public static void track(Context context, String eventName, Map<String, Object> property) {
        Log.i("UMeng", "track " + eventName + " " + property);
    }

    public static synchronized void registerSuperProperty(Context context, String propertyName, Object value) {
        Log.i("UMeng", "registerSuperProperty " + propertyName + " " + value);
        SUPER_PROPERTIES.put(propertyName, value);
    }

    public static synchronized void unregisterSuperProperty(Context context, String propertyName) {
        Log.i("UMeng", "unregisterSuperProperty " + propertyName);
        SUPER_PROPERTIES.remove(propertyName);
    }

    public static synchronized Object getSuperProperty(Context context, String propertyName) {
        Log.i("UMeng", "getSuperProperty " + propertyName);
        return SUPER_PROPERTIES.get(propertyName);
    }

    /** All super properties as a JSON object's text. */
    public static synchronized String getSuperProperties(Context context) {
        Log.i("UMeng", "getSuperProperties");
        return new JSONObject(SUPER_PROPERTIES).toString();
    }

    public static synchronized void clearSuperProperties(Context context) {
        Log.i("UMeng", "clearSuperProperties");
        SUPER_PROPERTIES.clear();
    }
}
