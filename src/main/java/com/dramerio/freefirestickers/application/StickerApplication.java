/*
 * Sets up process-wide services when the app process starts. It stores the app name in a static
 * field, installs a StrictMode VM policy, and initializes Fresco and two ad SDKs. It then
 * registers daily repeating alarms that broadcast to NotificationReceiver. The ad request
 * configuration is set before MobileAds.initialize is called.
 */
package com.dramerio.freefirestickers.application;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.dramerio.freefirestickers.R;
import com.dramerio.freefirestickers.notification.NotificationReceiver;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class StickerApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the Application instance has been created.
     */
    public static String appName;

    // Schedules two daily reminders, at 8:00 and at 18:00.
    private void scheduleNotifications() {
        Log.e("MyNotify", "scheduleNotification");
        Intent intent = new Intent(this, NotificationReceiver.class);
        intent.putExtra("isSchedule", true);
        // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but swaps in this intent's extras, so
        // the receiver sees isSchedule set to true.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A separate request code keeps the evening alarm from replacing the morning one.
        PendingIntent eveningIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {

            // The calendar starts at the current moment, so after 8:00 the trigger time lies
            // earlier today; setRepeating then fires at once and repeats a day later.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.HOUR_OF_DAY, 8);
            calendar1.set(Calendar.MINUTE, 0);
            calendar1.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.HOUR_OF_DAY, 18);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), AlarmManager.INTERVAL_DAY, eveningIntent);

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        StickerApplication.appName = getString(R.string.app_name);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty builder yields a policy with no checks enabled, and it replaces any VM policy
        // set before it.
        StrictMode.setVmPolicy(builder.build());
        Fresco.initialize(this);
        AudienceNetworkAds.initialize(this);
        // Ad requests from the listed device are marked as test requests.
        List<String> testDeviceIds = Arrays.asList("878301EAEA6FC7AD726B6DF53ED07BD4");
        RequestConfiguration.Builder configurationBuilder = new RequestConfiguration.Builder();
        configurationBuilder.setTestDeviceIds(testDeviceIds);
        RequestConfiguration configuration = configurationBuilder.build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // Runs on each process start, and because request code and intent match the earlier ones,
        // the alarms are replaced rather than added again.
        scheduleNotifications();

    }
}
