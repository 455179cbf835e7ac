package com.peltenex.peltenex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.MainActivity;

/**
 * Fires the daily reminder set by ReminderScheduler: opens MainActivity, which shows the notice dialog,
 * unless the donation-reminder switch is off.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // the settings screen's donation-reminder switch, on unless turned off
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("donationReminder", true))
            return;
        Intent main = new Intent(context, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        main.putExtra("push_from", "push_from_reminder");
        main.putExtra("title", context.getString(R.string.app_name));
        main.putExtra("notification_message", context.getString(R.string.reminder_message));
        context.startActivity(main);
    }
}
