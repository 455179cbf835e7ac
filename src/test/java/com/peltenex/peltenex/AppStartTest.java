/*
 * Runs App.onCreate again on the Robolectric application after changing its default shared
 * preferences. It then reads what a start leaves behind: the launch counter, the daily alarm,
 * static fields of Settings and App, and the recorded first build date. Robolectric has already
 * run onCreate once on fresh data before each test. Each extra call therefore acts as a further
 * process start over the same saved settings.
 */
package com.peltenex.peltenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDelegate;

import app.hadith.support.AppPreferences;
import app.hadith.support.Settings;

import com.peltenex.peltenex.notification.dailynotification.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** App.onCreate: what a process start applies from the saved settings and schedules. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * This shadow records alarms set through AlarmManager, so scheduling can be read without
     * waiting.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void dailyAlarmIsScheduledOnlyOnTheFirstLaunchWithNotificationsOn() {
        // Robolectric has just created the app on fresh data: the first launch.
        assertEquals(1, prefs.getInt("app_launch_count", 0));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm's PendingIntent targets the Alarm receiver class.
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Alarm.class.getName(), fires.getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger falls at hour 7 of the default time zone, as Calendar reads it.
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));

        // A later launch schedules nothing.
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        // The first alarm was just cancelled, so a null below means this second start set none.
        app.onCreate();
        assertEquals(2, prefs.getInt("app_launch_count", 0));
        assertNull(alarms.getNextScheduledAlarm());

        // A first launch with notifications switched off schedules nothing either.
        prefs.edit().clear().putBoolean("notification", false).commit();
        // Clearing the settings resets the launch counter, so this start counts as a first one
        // again; only the notification switch keeps it from scheduling.
        app.onCreate();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void savedSettingsAreAppliedAtStart() {
        prefs.edit().putInt("text_font_size", 22).putInt("text_font_size_ar", 25)
                .putBoolean("nightModeOn", true).putBoolean("keepScreenOn", true).commit();
        app.onCreate();
        // The expected values are the saved sizes less the default of 18: 22 − 18 = 4 and 25 − 18
        // = 7.
        assertEquals(18, Settings.defaultTextSize);
        assertEquals(4, Settings.fontSize);
        assertEquals(7, Settings.arabicFontSize);
        // Night mode is applied process-wide through AppCompatDelegate, not per activity.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(App.keepScreenOn);
        assertNotNull(App.bookmark);
    }

    @Test
    public void bookmarksOfTheOldIdListAreLoadedWhenNoneAreStoredYet() {
        // An update from the version that kept the bookmarked ids as a list in the settings.
        prefs.edit().putString("bookmark", "[3, 17]").commit();
        // The old list "[3, 17]" yields two folders. Folder 1 holds both ids in their saved order,
        // so its entry 1 is 17.
        app.onCreate();
        assertEquals(2, App.bookmark.getFolderCount());
        assertEquals(2, App.bookmark.getFolder(1).size());
        assertEquals(17, App.bookmark.getFolder(1).get(1).id);
    }

    @Test
    public void buildDateIsRecordedOnTheFirstStartOnly() {
        // Clearing the singleton and its cached preferences and editor makes the next onCreate and
        // getInstance build them anew, as in a fresh process.
        AppPreferences.instance = null;
        AppPreferences.prefs = null;
        AppPreferences.editor = null;
        app.onCreate();
        AppPreferences preferences = AppPreferences.getInstance(app);
        // The recorded date is a string of digits only.
        assertTrue(preferences.getFirstBuildDate().matches("[0-9]+"));

        // MainActivity.onResume ends the first run; a later start keeps the recorded date.
        preferences.setFirstTime(false);
        // A recognisable marker shows whether the later start overwrites the date.
        AppPreferences.editor.putString("first_build_date", "1").commit();
        app.onCreate();
        assertEquals("1", preferences.getFirstBuildDate());
    }
}
