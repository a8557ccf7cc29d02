/*
 * Stand-in for TalkingData game analytics (not served by a registry): it logs each call with its
 * arguments under the tag "TalkingData" and sends nothing.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        Log.i("TalkingData", "item onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        Log.i("TalkingData", "item onUse " + item + " " + itemNumber);
    }
}
