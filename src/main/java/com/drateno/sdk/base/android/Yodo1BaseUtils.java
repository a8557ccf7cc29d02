/*
 * Builds a notification that opens a PendingIntent when tapped, creating its channel first on
 * Android 8.0 and later.
 */
package com.drateno.sdk.base.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class Yodo1BaseUtils {

    /**
     * @describe a notification that opens pendingIntent, on the channel "package name + channelSuffix"
     */
    public static Notification getNotification(Context context, Intent intent, PendingIntent pendingIntent,
                                               String channelSuffix) {
        Notification.Builder builder;
        // From API 26 a notification must name an existing channel, so the channel is created
        // first; older versions have no channels and use the one-argument builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getPackageName() + channelSuffix;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel's id and visible name are both the package name plus the suffix, e.g.
            // com.example.game_reward; creating an id that already exists adds no second channel.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // The app's own icon serves as the small icon, and auto-cancel removes the notification
        // once it is tapped.
        return builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
    }
}
