/*
 * Stand-in for UMeng analytics (not served by a registry with this API): it logs each call with its
 * arguments under the tag "UMeng" and sends nothing.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

    public static void init(Context context) {
        Log.i("UMeng", "UMGameAgent init " + context);
    }

    public static void setPlayerLevel(int level) {
        Log.i("UMeng", "setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        Log.i("UMeng", "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i("UMeng", "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i("UMeng", "failLevel " + level);
    }

    public static void buy(String item, int amount, double price) {
        Log.i("UMeng", "buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, double price) {
        Log.i("UMeng", "use " + item + " " + amount + " " + price);
    }

    public static void bonus(double coin, int trigger) {
        Log.i("UMeng", "bonus " + coin + " " + trigger);
    }

    public static void pay(double money, double coin, int source) {
        Log.i("UMeng", "pay " + money + " " + coin + " " + source);
    }
}
