package com.lorvalin.lizicard.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Notification setup.
 */
public class NotificationsUtils {

    private static final String DEFAULT_CHANNEL_ID = "default";

    /**
     * On API 26+ notifications need a channel; this creates the app's one default channel.
     * Creating an existing channel again changes nothing, so it is safe on every start.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID, "默认通知", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }
}
