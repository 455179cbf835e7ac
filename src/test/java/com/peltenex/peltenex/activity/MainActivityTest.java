/*
 * Builds MainActivity under Robolectric as the launcher would and checks four areas: the first-run
 * privacy dialog, the home tabs fragment with its first-run alert, the update notice, and the
 * rating and donation prompts. State is kept in three SharedPreferences files: the package-named
 * app file, appCloseCounterPrefs and update. The static DonationPrompt.shown flag is also state;
 * setUp clears it before calling Host.start. start() resets Robolectric's dialog records, so each
 * check sees only the dialogs of the start just made. agreedBefore writes what agreeing leaves
 * behind, so later tests skip the privacy dialog, and home() polls because the tabs appear only
 * after a background load.
 */
package com.peltenex.peltenex.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import app.config.DonationDialogFragment;
import app.config.TabsFragment;
import app.model.DonationPrompt;

import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** MainActivity as the launcher starts it: privacy dialog, home tabs, and the prompts on start and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The package-named file holds the privacy, first-run and database-version keys.
     */
    private final SharedPreferences appPrefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    /**
     * Holds the close counter and the reviewed and donated flags, which decide whether back or a
     * start shows a prompt.
     */
    private final SharedPreferences closePrefs = app.getSharedPreferences("appCloseCounterPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        // Static fields outlive a single test. The donation test clears this flag before every
        // start it expects to prompt, so a set flag keeps the prompt away.
        DonationPrompt.shown = false;
        Host.start();
    }

    private MainActivity start() {
        // Clears both latest-dialog records; otherwise a dialog from an earlier start would make
        // the assertNull checks fail for a start that opened nothing.
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        // setup() runs create, start, post-create, resume and visible, so dialogs opened while
        // starting already exist when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What the privacy dialog's Agree leaves behind: a later start. */
    private void agreedBefore() {
        // commit writes synchronously, so the values are in place before the activity built next
        // reads them.
        appPrefs.edit().putBoolean("show_privacy_alert", true).putBoolean("firstRun", false).putInt("dbVersion", 16).commit();
    }

    /**
     * Polls up to 100 times, idling the looper and sleeping 20 ms each time, which gives a
     * background load about two seconds. Returns null if the frame is still empty after that.
     */
    private static Fragment home(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_books) == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_books);
    }

    @Test
    public void firstStartAgreeShowsTabsAndAlertThenLaterStartGoesStraightToTabs() throws Exception {
        MainActivity activity = start();
        // With no privacy keys stored, the privacy dialog is the latest alert dialog.
        android.app.AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Privacy Policy", shadowOf(privacy).getTitle().toString());
        // Agree starts the first load; the tabs appear only once it finishes, which is why home()
        // polls.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(home(activity) instanceof TabsFragment);
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.alert_title), shadowOf(alert).getTitle().toString());
        assertTrue(alert.isShowing());
        // Agreeing stores the same database version that agreedBefore writes by hand.
        assertEquals(16, appPrefs.getInt("dbVersion", 0));

        MainActivity later = start();
        // With the keys now stored, the second start shows the tabs at once, without polling, and
        // opens no dialog.
        assertTrue(later.getSupportFragmentManager().findFragmentById(R.id.content_frame_books) instanceof TabsFragment);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstStartRecreatedWhileTheDatabaseLoadsShowsTabsAndAlert() throws Exception {
        PausedExecutorService loads = new PausedExecutorService();
        // Background tasks queue on a paused executor, so the recreation below happens while the
        // first load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ShadowAlertDialog.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        controller.recreate(); // e.g. the device is turned while the first load runs
        // runAll delivers the pending load after the recreation, so it must reach the new activity
        // rather than the destroyed one.
        loads.runAll();
        // The recreated activity, not the one that started the load, must end up with the tabs and
        // the alert.
        assertTrue(home(controller.get()) instanceof TabsFragment);
        assertEquals(app.getString(R.string.alert_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void firstStartExitCloses() {
        MainActivity activity = start();
        // The negative button is the privacy dialog's exit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The default is true, so the check needs a stored false.
        assertFalse(appPrefs.getBoolean("show_privacy_alert", true));
    }

    @Test
    public void backOnFirstCloseAsksForRatingAndYesOpensTheStore() {
        // No close count is stored yet, so this back press is the first close, which prompts.
        agreedBefore();
        MainActivity activity = start();
        activity.onBackPressed();
        // The rating prompt is a support AlertDialog, so it is read through ShadowDialog rather
        // than ShadowAlertDialog.
        android.support.v7.app.AlertDialog rate = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.peltenex.peltenex", store.getDataString());
        // Yes both marks the app reviewed and closes it.
        assertTrue(closePrefs.getBoolean("ISREVIEWED", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksForRatingOnlyEverySeventhCloseUntilReviewed() {
        agreedBefore();
        // A count of 3 does not prompt; the back press only raises the count to 4 and closes.
        closePrefs.edit().putInt("CLOSECOUNT", 3).commit();
        MainActivity activity = start();
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
        assertEquals(4, closePrefs.getInt("CLOSECOUNT", 0));

        // A count of 7 would prompt, but the reviewed flag keeps the dialog away.
        closePrefs.edit().putInt("CLOSECOUNT", 7).putBoolean("ISREVIEWED", true).commit();
        activity = start();
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());

        // With 14 and the reviewed flag cleared, the prompt shows again; No closes without
        // starting the store and raises the count to 15.
        closePrefs.edit().putInt("CLOSECOUNT", 14).putBoolean("ISREVIEWED", false).commit();
        activity = start();
        activity.onBackPressed();
        android.support.v7.app.AlertDialog rate = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(15, closePrefs.getInt("CLOSECOUNT", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateNoticeIsShownAfterAnUpdateAtMostTwice() throws Exception {
        agreedBefore();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
        // A lastUpdateTime later than firstInstallTime marks the package as updated; installing
        // the changed info makes the package manager return it.
        info.lastUpdateTime = info.firstInstallTime + 1000;
        shadowOf(pm).installPackage(info);
        SharedPreferences update = app.getSharedPreferences("update", Context.MODE_PRIVATE);
        // up_count 1 means one showing has already happened. This start shows the notice and
        // raises the count to 2, and the next start shows nothing.
        update.edit().putInt("up_count", 1).commit();

        start();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The notice uses a custom layout, so its text is read from the tvMessage view.
        assertEquals(app.getString(R.string.update_message), ((TextView) notice.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(2, update.getInt("up_count", 0));

        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void donationPromptOnEveryFifthCloseUntilDonated() {
        agreedBefore();
        // A count of 5 makes this start show the donation prompt.
        closePrefs.edit().putInt("CLOSECOUNT", 5).commit();
        MainActivity activity = start();
        // The donation dialog is added under the tag Search, the same tag the reader uses for its
        // search dialog.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Search") instanceof DonationDialogFragment);
        assertTrue(DonationPrompt.shown);

        // each showing has the next text: the third shows the third
        for (int i = 0; i < 2; i++) { DonationPrompt.shown = false; activity = start(); }
        // Index 2 of donor_hadiths must be the start of the text followed by a newline; further
        // text may come after it.
        Dialog prompt = ((DonationDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Search")).getDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.tvText)).getText().toString()
                .startsWith(app.getResources().getStringArray(R.array.donor_hadiths)[2] + "\n"));

        DonationPrompt.shown = false;
        // With is_donated set, the start adds no dialog fragment at all.
        closePrefs.edit().putBoolean("is_donated", true).commit();
        activity = start();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Search"));
    }
}
