/*
 * Checks what happens when the application starts and when a reminder fires. The first test relies
 * on Robolectric creating the Application before the test runs. Fresco must be initialised, and
 * exactly two daily repeating alarms must target NotificationReceiver with isSchedule set. They
 * must fire at 08:00 and 18:00 local time and use different request codes. The second test calls
 * onReceive directly and follows the posted notification's content intent to the launcher
 * activity.
 */
package com.dramerio.freefirestickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dramerio.freefirestickers.application.StickerApplication;
import com.dramerio.freefirestickers.notification.NotificationReceiver;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startInitialisesFrescoAndSchedulesMorningAndEveningReminders() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof StickerApplication);
        assertTrue(Fresco.hasBeenInitialized());

        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        int[] hours = new int[2];
        for (int i = 0; i < 2; i++) {
            ScheduledAlarm alarm = alarms.get(i);
            // Each alarm must repeat once a day.
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Encodes the time as HHMM, so 18:00 gives 18 * 100 + 0 = 1800.
            hours[i] = at.get(Calendar.HOUR_OF_DAY) * 100 + at.get(Calendar.MINUTE);
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(NotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
            assertTrue(broadcast.getBooleanExtra("isSchedule", false));
        }
        // Sorting makes the check independent of the order in which the alarms were scheduled.
        java.util.Arrays.sort(hours);
        assertEquals(800, hours[0]);
        assertEquals(1800, hours[1]);
        // PendingIntents with equal intents and equal request codes are the same PendingIntent, so
        // a shared code would make the second alarm replace the first.
        assertNotEquals(shadowOf(alarms.get(0).operation).getRequestCode(),
                shadowOf(alarms.get(1).operation).getRequestCode());
    }

    @Test
    public void reminderOpensTheLauncherActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // The extra must be true, otherwise onReceive returns without posting anything.
        new NotificationReceiver().onReceive(context, new Intent().putExtra("isSchedule", true));

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertNotNull(tap.getComponent());
        assertEquals("com.dramerio.freefirestickers.activity.HomeActivity", tap.getComponent().getClassName());
        // The launch intent from getLaunchIntentForPackage carries the launcher category, which
        // proves the tap goes through it.
        assertTrue(tap.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
