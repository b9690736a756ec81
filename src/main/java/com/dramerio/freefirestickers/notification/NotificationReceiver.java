/*
 * Posts one reminder notification when a broadcast with isSchedule set to true arrives, and
 * ignores any other broadcast. On Android O and later it first registers the reminders channel;
 * creating an existing channel again does no harm. The notification's tap starts the package's
 * launch intent. A fixed notification id means a new reminder replaces an unread earlier one.
 */
package com.dramerio.freefirestickers.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dramerio.freefirestickers.R;

/**
 * Receives the two daily alarms that StickerApplication schedules and posts a reminder whose tap
 * opens the app's launcher activity.
 */
public class NotificationReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "reminders";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to false, so an intent without it posts nothing.
        if (!intent.getBooleanExtra("isSchedule", false)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from API 26. Below that, the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across reminders.
        // FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notify_small)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // With the same NOTIFICATION_ID each time, the evening reminder replaces the morning one
        // if it is still shown.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
