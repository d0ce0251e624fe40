/*
 * Builds notifications on a single channel and cancels them by id. The channel is registered each
 * time a notification is built, and the caller posts the returned notification itself.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/** The scan's notifications: scanning, and its result. */
public final class ScanNotifier {
    static final String CHANNEL = "mvaccine";

    public static Notification createNotification(Context context, PendingIntent intent, String description, String title,
            String appName, int icon, boolean silent, boolean ongoing) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // Registering a channel id that already exists does not fail, so running this on every
        // call is allowed. NotificationChannel and the channel-taking Builder need API 26.
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, appName,
                silent ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT));
        return new Notification.Builder(context, CHANNEL)
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(description)
                .setSubText(appName)
                .setContentIntent(intent)
                .setOngoing(ongoing)
                .build();
    }

    /**
     * Cancels only a notification that was posted with this id.
     */
    public static void cancelNotification(Context context, int id) {
        context.getSystemService(NotificationManager.class).cancel(id);
    }
}
