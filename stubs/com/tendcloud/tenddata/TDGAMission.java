/*
 * Stand-in for TalkingData game analytics (not served by a registry): it logs each call with its
 * arguments under the tag "TalkingData" and sends nothing.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {

    public static void onBegin(String missionId) {
        Log.i("TalkingData", "mission onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.i("TalkingData", "mission onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.i("TalkingData", "mission onFailed " + missionId + " " + cause);
    }
}
