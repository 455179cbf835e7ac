/*
 * After the device boots, schedules the daily 07:00 alarm again through Alarm.setDailyAlarm unless
 * the notification preference is false; an unset preference counts as on.
 */
package com.peltenex.peltenex.notification.dailynotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class AutoStart extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean notification = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("notification", true);
        // Broadcasts with any other action do nothing.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            if (notification){
                Alarm alarm = new Alarm();
                alarm.setDailyAlarm(context);
            }

        }
    }
}
