/*
 * Tests the daily hadith feature. The drawer's daily item opens HadithActivity with cursortype 8
 * and a random row id in SEARCH_TEXT. The Alarm receiver posts notification 5, whose tap intent
 * has the same shape, and arms the next alarm about a day later. AutoStart rearms the alarm at
 * boot only when the notification preference is true. setUp cancels the alarm armed at application
 * start, so each test sees only the alarms it causes. Row ids are checked against the sample
 * database, where each body text starts with its row id.
 */
package com.peltenex.peltenex.notification.dailynotification;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The daily hadith from the drawer, the daily notification alarm and its rescheduling at boot. */
@RunWith(RobolectricTestRunner.class)
public class DailyHadithTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The real alarm manager and its shadow, through which tests read what the app scheduled.
     */
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final ShadowAlarmManager alarms = shadowOf(alarmManager);

    @Before
    public void setUp() {
        // App.onCreate armed the first-launch alarm; every test starts with none.
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        // Only the next scheduled alarm is cancelled, matched by its PendingIntent; none is
        // present on some runs, hence the null check.
        if (first != null) alarmManager.cancel(first.operation);
    }

    @Test
    public void drawerDailyOpensARandomHadith() throws Exception {
        // The same later-start preparation as BookmarksTabTest.openTab, without selecting a tab.
        Host.start();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("show_privacy_alert", true)
                .putBoolean("firstRun", false).putInt("dbVersion", 16).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the drawer item's action by id, without opening the drawer.
        main.navigationView.getMenu().performIdentifierAction(R.id.daily, 0);

        Intent daily = shadowOf(main).getNextStartedActivity();
        assertEquals(HadithActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals(8, daily.getIntExtra("cursortype", 0));
        assertEquals(app.getString(R.string.daily), daily.getStringExtra("book_title"));
        // The random row id travels as a decimal string in SEARCH_TEXT.
        int rowid = Integer.parseInt(daily.getStringExtra("SEARCH_TEXT"));

        HadithActivity reader = Robolectric.buildActivity(HadithActivity.class, daily).setup().get();
        // The reader fills its list asynchronously and may host it as android.R.id.list or
        // somewhere inside content_frame_hadithlist. The loop looks in both places and lays out
        // whatever it finds, for up to 100 rounds of 20 ms.
        ListView list = null;
        for (int i = 0; i < 100 && (list == null || list.getChildCount() == 0); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            list = (ListView) reader.findViewById(android.R.id.list);
            if (list == null) list = firstList(reader.findViewById(R.id.content_frame_hadithlist));
            if (list != null) list.layout(0, 0, 1080, 1920);
        }
        // Exactly one hadith, whose body starts with the sample text for that row id followed by a
        // space, so row 1 cannot match a body starting with row 12's text.
        assertEquals(1, list.getAdapter().getCount());
        TextView body = (TextView) list.getChildAt(0).findViewById(R.id.bodyText);
        assertTrue(body.getText().toString().startsWith("Sample text " + rowid + " "));
    }

    /**
     * Depth-first search returning view itself if it is a ListView, otherwise the first ListView
     * among its descendants, or null.
     */
    private static ListView firstList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = firstList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void alarmPostsTheDailyNotificationThatOpensARandomHadithAndReArmsForTomorrow() {
        long before = System.currentTimeMillis();
        // Cleared first, so the assertion below proves the receiver rebuilds the title map itself.
        App.bookTitles = null;
        new Alarm().onReceive(app, new Intent(app, Alarm.class));
        // The reader names books from this map, also when the alarm started the process.
        assertEquals("Sample book 1", App.bookTitles.get(1));

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(5);
        assertEquals(app.getString(R.string.daily), shadowOf(notification).getContentTitle().toString());
        // FLAG_AUTO_CANCEL dismisses the notification when it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HadithActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(8, tap.getIntExtra("cursortype", 0));
        int rowid = Integer.parseInt(tap.getStringExtra("SEARCH_TEXT"));
        assertTrue(rowid >= 1 && rowid <= 28760);

        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertEquals(Alarm.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        // One day in ms, 86,400,000; the next alarm must fall between a day after the test began
        // and a day after now.
        long day = 24L * 60 * 60 * 1000;
        assertTrue(next.getTriggerAtMs() >= before + day && next.getTriggerAtMs() <= System.currentTimeMillis() + day);
    }

    @Test
    public void bootReschedulesTheDailyAlarmOnlyWhenNotificationsAreOn() {
        AutoStart autoStart = new AutoStart();
        // MY_PACKAGE_REPLACED with the preference still unset arms nothing.
        autoStart.onReceive(app, new Intent("android.intent.action.MY_PACKAGE_REPLACED"));
        assertNull(alarms.getNextScheduledAlarm());

        // With the preference false, a boot arms nothing; only true, set below, arms an alarm.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification", false).commit();
        autoStart.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(alarms.getNextScheduledAlarm());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification", true).commit();
        autoStart.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(Alarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The trigger is read in local time: hour 7 and minute plus second equal to 0, which
        // forces both to 0 since neither is negative.
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(java.util.Calendar.MINUTE) + at.get(java.util.Calendar.SECOND));
        // the next 7 o'clock, also after a boot later in the day
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + 24L * 60 * 60 * 1000);
    }
}
