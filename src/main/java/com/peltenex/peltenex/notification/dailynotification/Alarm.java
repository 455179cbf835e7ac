/*
 * Posts a daily notification and keeps rescheduling itself. setDailyAlarm sets the first trigger
 * for the next 07:00 local time. Each onReceive rebuilds the static App.books and App.bookTitles
 * from BookDao, posts a notification that opens HadithActivity with a random number as search
 * text, and then calls setAlarm for 24 hours later. Every schedule uses the same broadcast Intent
 * with request code 0, so a new alarm replaces the pending one instead of adding a second.
 */
package com.peltenex.peltenex.notification.dailynotification;

import android.support.v4.app.NotificationCompat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.data.BookDao;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class Alarm extends BroadcastReceiver {

    /**
     * The no-argument constructor lets the system create the receiver when the alarm broadcast
     * arrives, and AutoStart also builds one this way.
     */
    public Alarm() {

    }

    /**
     * alarmTime is an absolute wall-clock time in milliseconds, and RTC_WAKEUP wakes the device
     * for it; a null value throws on unboxing.
     */
    public void setAlarm(Context context, Long alarmTime)
    {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, Alarm.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);
        // From Android M on, setAndAllowWhileIdle lets the alarm fire during Doze. On KitKat the
        // platform may batch set() alarms, and before KitKat a 12-hour inexact repeat is used
        // instead.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        }else {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmTime, AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Random random = new Random();
        // The random number becomes SEARCH_TEXT below, so each notification opens with a value in
        // 1..28760.
        int hadithId = random.nextInt(28760) + 1;

        // Reset first so that if getBooks throws, App.books stays an empty list and the loop below runs
        // zero times instead of reusing stale data.
        App.books  = new ArrayList<>();

        BookDao bookDao = new BookDao(context);
        // Any failure in getBooks is swallowed, which leaves the empty list assigned above.
        try {
            App.books = bookDao.getBooks();
        }catch (Exception e){}
        // Titles are keyed by the id narrowed to int, and a duplicate id keeps the title of the
        // later book.
        App.bookTitles = new HashMap<>();

        for (int i = 0; i < App.books.size(); i++) {
            App.bookTitles.put((int) App.books.get(i).id,App.books.get(i).title);
        }


        // HadithActivity receives the random number as SEARCH_TEXT together with the fixed
        // cursortype 8 and the daily title; the keys are plain strings, so a rename must be made
        // on both sides.
        Bundle bundle=new Bundle();
        bundle.putString("selectedcollections","");
        bundle.putString("SEARCH_TEXT",String.valueOf(hadithId));
        bundle.putInt( "cursortype", 8);
        bundle.putString( "book_title",context.getString(R.string.daily));

        final Intent hadithIntent = new Intent(context, HadithActivity.class);
        hadithIntent.putExtras(bundle);
        // This flag is needed because the activity is started from a receiver context, not from an
        // activity.
        hadithIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT rewrites the extras of any existing matching
        // PendingIntent, so only the newest random number is carried.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0
                , hadithIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder dailyNotification = new NotificationCompat.Builder(
                context,null);
        dailyNotification.setSmallIcon(R.mipmap.ic_launcher);
        dailyNotification.setTicker(context.getString(R.string.daily));
        dailyNotification.setContentTitle(context.getString(R.string.daily));
        dailyNotification.setContentText(context.getString(R.string.daily));
        dailyNotification.setContentIntent(contentIntent);

        dailyNotification.setAutoCancel(true);
        // All defaults: sound, vibration, lights.
        dailyNotification.setDefaults(Notification.DEFAULT_ALL);

        NotificationManager mNotificationManager =
                (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 5 replaces only the previous daily notification, not a push (0) or a download (1, 3).
        mNotificationManager.notify(5, dailyNotification.build());

        // Re-arms for 24 hours from now, so the notification repeats daily.
        setAlarm(context,System.currentTimeMillis()+AlarmManager.INTERVAL_DAY);
    }

    /**
     * Sets the first alarm for 07:00:00 local time. For example, when called at 06:30 it fires at
     * 07:00 today, and when called at 08:15 it fires at 07:00 tomorrow.
     */
    public void setDailyAlarm(Context context) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        //Here you can change your time............

        calendar.set(Calendar.HOUR_OF_DAY,7);
        calendar.set(Calendar.MINUTE,0);
        // Milliseconds are not cleared, so the trigger keeps the current millisecond part.
        calendar.set(Calendar.SECOND,0);
        // After 7 it is 7 tomorrow, so a start later in the day does not fire at once.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH,1);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, Alarm.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, 0);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }else {
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
        }
    }
}
