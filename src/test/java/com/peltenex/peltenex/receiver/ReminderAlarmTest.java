/*
 * Robolectric tests of the daily reminder: ReminderScheduler sets the alarm, the shadow
 * AlarmManager fires it, and the activity start that AlarmReceiver asks for is used to launch
 * MainActivity and show the notice dialog. setUp stores preferences before each test so
 * MainActivity opens as on a later start. The helpers pick out the alarms aimed at AlarmReceiver,
 * fire one, and launch MainActivity with the intent it produced. The tests check the trigger hour,
 * the dialog's text and buttons, and which buttons keep or cancel the alarm.
 */
package com.peltenex.peltenex.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.hadith.support.ReminderScheduler;

import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.MainActivity;
import com.peltenex.peltenex.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The daily reminder alarm, its receiver and the notice dialog it opens. */
@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records every alarm set through the app's AlarmManager and lets a test fire one; all helpers
     * below read it.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() throws Exception {
        Host.start();
        // a later start: privacy agreed, database loaded
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("show_privacy_alert", true).putBoolean("firstRun", false).putInt("dbVersion", 16).commit();
    }

    /** The alarms aimed at AlarmReceiver (App also sets the daily hadith alarm). */
    private List<ScheduledAlarm> reminders() {
        List<ScheduledAlarm> list = new ArrayList<>();
        // An alarm with no PendingIntent has no saved intent to compare and is skipped; the rest
        // are kept when their intent's component class is AlarmReceiver.
        for (ScheduledAlarm a : alarms.getScheduledAlarms())
            if (a.operation != null && AlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) list.add(a);
        return list;
    }

    /** Fires the alarm as Android does and returns the start of MainActivity that the receiver asks for. */
    private Intent fire(ScheduledAlarm alarm) {
        alarms.fireAlarm(alarm);
        // fireAlarm sends the PendingIntent, but the broadcast is handled on the main looper, so
        // the looper must be idled before any activity start is recorded.
        shadowOf(getMainLooper()).idle();
        // The check fails unless the receiver started an activity whose push_from extra marks it
        // as coming from the reminder.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("push_from_reminder", started.getStringExtra("push_from"));
        return started;
    }

    private static Dialog notice(Intent reminder) {
        // setup() takes the activity through create, start and resume with the given intent; if
        // this launch shows no dialog, getLatestDialog still returns the last dialog shown earlier
        // in the test, or null if there was none.
        Robolectric.buildActivity(MainActivity.class, reminder).setup();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void reminderFiresAtTheHourAndOpensTheNotice() {
        ReminderScheduler scheduler = new ReminderScheduler();
        scheduler.scheduleDailyReminder(app, 9);
        ScheduledAlarm alarm = reminders().get(0);
        Calendar at = Calendar.getInstance();
        // Read in the default time zone, so the hour and minute match the 9:00 asked for whether
        // the trigger falls today or tomorrow; the date is not checked.
        at.setTimeInMillis(alarm.triggerAtTime);
        // RTC_WAKEUP means a wall-clock trigger time that wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        Dialog notice = notice(fire(alarm));
        // A reminder fired this way shows the app name as the title and the reminder_message
        // string as the text.
        assertEquals(app.getString(R.string.app_name), ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(app.getString(R.string.reminder_message), ((TextView) notice.findViewById(R.id.tvText)).getText().toString());
        // Done must close the dialog.
        notice.findViewById(R.id.btnDone).performClick();
        assertFalse(notice.isShowing());

        // an hour already past today is tomorrow's
        scheduler.scheduleDailyReminder(app, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        // For example, at 14:37 the call asks for 14:00, which has already passed today, so a
        // trigger later than now shows it was moved to 14:00 tomorrow.
        assertTrue(reminders().get(0).triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void oneReminderAtATimeAndOnlyDoneCancelsIt() {
        ReminderScheduler scheduler = new ReminderScheduler();
        scheduler.scheduleDailyReminder(app, 8);
        scheduler.scheduleDailyReminder(app, 20);
        // The 20:00 call replaced the 8:00 alarm rather than adding a second one.
        assertEquals(1, reminders().size());
        Intent reminder = fire(reminders().get(0));
        scheduler.scheduleDailyReminder(app, 20); // pending again

        Dialog notice = notice(reminder);
        // The notifications-off link starts SettingsActivity.
        notice.findViewById(R.id.tvNotificationOff).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        notice.findViewById(R.id.btnRemindLater).performClick();
        // Remind later closes the notice, and a count still at one shows that the rescheduled
        // alarm was left in place.
        assertFalse(notice.isShowing());
        assertEquals(1, reminders().size());

        // A fresh notice from the same intent; its Done cancels the reminder, so no alarm aimed at
        // AlarmReceiver remains.
        notice(reminder).findViewById(R.id.btnDone).performClick();
        assertTrue(reminders().isEmpty());
    }

    @Test
    public void noticeTextMayEndWithANumber() {
        // The intent is built by hand rather than fired, so the title and message come straight
        // from these extras; the message ends in a run of digits that the dialog must show
        // unchanged.
        Intent reminder = new Intent(app, MainActivity.class).putExtra("push_from", "push_from_reminder")
                .putExtra("title", "বিকাশ").putExtra("notification_message", "নম্বর 0171234567");
        assertEquals("নম্বর 0171234567", ((TextView) notice(reminder).findViewById(R.id.tvText)).getText().toString());
    }
}
