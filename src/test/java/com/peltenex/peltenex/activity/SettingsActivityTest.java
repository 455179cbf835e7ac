/*
 * Opens SettingsActivity under Robolectric and drives its preference list as a user would. Rows
 * are found by preference key, seek bars are found inside a row, and clicks go through the
 * ListView with the row's position and id. Before each test, setUp replaces the
 * LocalBroadcastManager and clears default preferences. It also resets the static text sizes,
 * keep-screen-on and night mode, because these outlive earlier tests. Each check pairs a stored
 * preference with the static field or global mode it is applied to. One test also goes through a
 * MainActivity start from a reminder and the AlarmReceiver to show when the donation switch
 * appears and what turning it off does.
 */
package com.peltenex.peltenex.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import app.hadith.support.Settings;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.receiver.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings screen, opened from the main menu; a change is stored and applied. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() throws Exception {
        // Screens left open by earlier test classes stay registered for "changeTheme" on the
        // process-wide LocalBroadcastManager; start from a fresh one.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Nulling the static singleton field makes the next getInstance build a new manager with
        // no receivers.
        instance.set(null, null);
        prefs.edit().clear().commit();
        // Restores the default text size, then zeroes both sizes; the second test relies on
        // fontSize staying 0 when only the Arabic size changes.
        Settings.defaultTextSize = app.getResources().getInteger(R.integer.default_text_size);
        Settings.fontSize = 0;
        Settings.arabicFontSize = 0;
        App.keepScreenOn = false;
        // Night mode is a process-wide default, so a test that turns it on would otherwise leak
        // into the next one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private static SettingsActivity open(Intent intent) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // The list is laid out 4000 pixels tall, so every preference row exists as a child view,
        // not only those that fit on a phone screen.
        list(settings).layout(0, 0, 1080, 4000);
        return settings;
    }

    private static ListView list(SettingsActivity settings) {
        return (ListView) settings.findViewById(android.R.id.list);
    }

    /** The row of the preference with this key, or null if the screen does not hold it. */
    private static View row(SettingsActivity settings, String key) {
        ListView list = list(settings);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter position minus the first visible position gives the child index; with the
            // tall layout the first visible position is 0.
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) return list.getChildAt(i - list.getFirstVisiblePosition());
        }
        return null;
    }

    private static void click(SettingsActivity settings, String key) {
        ListView list = list(settings);
        View row = row(settings, key);
        int position = list.getPositionForView(row);
        // Clicking through performItemClick with position and id is how the preference screen
        // receives a tap and toggles a switch.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /**
     * Searches the row's view tree depth-first and returns the first SeekBar, or null if there is
     * none.
     */
    private static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) return (SeekBar) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SeekBar found = seekBar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void menuOpensSettingsWhereTextSizeAndSwitchesAreStoredAndApplied() throws Exception {
        Host.start();
        // Stores what a later start leaves behind, so MainActivity skips the privacy dialog and
        // its menu can open settings.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("show_privacy_alert", true)
                .putBoolean("firstRun", false).putInt("dbVersion", 16).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = open(intent);
        // setProgress fires the row's listener, which stores the value and updates the static
        // size. Progress 22 gives fontSize 4, and 25 below gives arabicFontSize 7, so in both
        // cases the static is 18 less than the progress.
        seekBar(row(settings, "text_font_size")).setProgress(22);
        assertEquals(22, prefs.getInt("text_font_size", 0));
        assertEquals(4, Settings.fontSize);

        click(settings, "keepScreenOn");
        assertTrue(prefs.getBoolean("keepScreenOn", false));
        // The switch stores its key and also updates the App.keepScreenOn static.
        assertTrue(App.keepScreenOn);
        click(settings, "showarabic");
        // showarabic defaults to on, so one click stores false.
        assertFalse(prefs.getBoolean("showarabic", true));
    }

    @Test
    public void arabicSizeAndNightModeApplyAndTheDonationSwitchNeedsAPaymentNumber() throws Exception {
        // Records a changeTheme broadcast in preferences, so the test can see that the night
        // switch sent one.
        BroadcastReceiver themeReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { prefs.edit().putBoolean("themeChanged", true).commit(); }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(themeReceiver, new IntentFilter("changeTheme"));

        SettingsActivity settings = open(new Intent(app, SettingsActivity.class));
        // With no payment number stored, the donation reminder row is absent.
        assertNull(row(settings, "donationReminder"));
        seekBar(row(settings, "text_font_size_ar")).setProgress(25);
        assertEquals(7, Settings.arabicFontSize);
        // Changing the Arabic size leaves the other size at the 0 set in setUp.
        assertEquals(0, Settings.fontSize);

        click(settings, "nightModeOn");
        // A local broadcast is delivered through the main looper, so the looper must be idled
        // before the receiver runs.
        shadowOf(getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(prefs.getBoolean("themeChanged", false));
        // Unregisters so the receiver does not stay on the shared manager after this test.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(themeReceiver);

        // a reminder that carries a payment number brings the switch; off, the reminder starts nothing
        Host.start();
        // A start from a reminder notification that carries a payment number is what makes the
        // settings screen offer the donation switch.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("push_from", "push_from_reminder").putExtra("title", "Reminder").putExtra("notification_message", "Donate")
                .putExtra("bkash_or_rocket_no", "01700000000")).setup();
        settings = open(new Intent(app, SettingsActivity.class));
        assertNotNull(row(settings, "donationReminder"));
        click(settings, "donationReminder");
        assertFalse(prefs.getBoolean("donationReminder", true));
        // Clears starts recorded earlier, so the next assertion sees only what the alarm starts.
        shadowOf(settings.getApplication()).clearNextStartedActivities();
        new AlarmReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(settings.getApplication()).getNextStartedActivity());
    }
}
