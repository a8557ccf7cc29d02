package com.drateno.sdk.kit;

import android.content.Context;

public class RR {

    /**
     * @describe the app's string resource of that name
     */
    public static String stringTo(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }
}
