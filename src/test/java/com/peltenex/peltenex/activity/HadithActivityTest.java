/*
 * Drives the hadith reader under Robolectric. Each test opens chapter one of book one through the
 * Reader helper, clicks one of the reader's floating buttons or menu items, and checks three
 * things: the fragment shown, what is stored in the default shared preferences, and which static
 * flags changed. The main looper is idled after a click because fragment swaps, activity
 * recreation and dialog display are posted rather than done inline. Tests that start a background
 * load end by waiting for it. shown and firstArabic read the fragment in the hadith content frame
 * and the first row's Arabic text view.
 */
package com.peltenex.peltenex.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.TextView;

import app.chapter.list.HadithAdapter;
import app.config.HadithListFragment;
import app.config.HadithPagerFragment;
import app.config.SearchDialogFragment;
import app.hadith.support.Settings;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's floating buttons and its menu items. */
@RunWith(RobolectricTestRunner.class)
public class HadithActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Default shared preferences. The reader stores its view type, the pinch popup flag, the
     * action menu flag and night mode here, and the assertions read them back from this object.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Returns the fragment now in the reader's content frame. It is a framework fragment, so the
     * framework fragment manager is queried, not the support one.
     */
    private static Fragment shown(HadithActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame_hadithlist);
    }

    /**
     * Lays the window out first so the list has child rows, then reads the first visible row's
     * view holder from its tag. The casts only hold while the list fragment is shown, so this is
     * used in list mode only.
     */
    private static TextView firstArabic(HadithActivity activity) {
        Reader.layout(activity);
        return ((HadithAdapter.ViewHolder) ((HadithListFragment) shown(activity)).listView.getChildAt(0).getTag()).arabicView;
    }

    @Test
    public void switchButtonTogglesListAndPagerAndStoresTheViewType() throws Exception {
        // Starts in list mode, because chapterOne(1) stores view type 1 before the reader opens.
        HadithActivity activity = Reader.open(Reader.chapterOne(1));
        assertTrue(shown(activity) instanceof HadithListFragment);
        activity.toggleViewButton.performClick();
        // The click swaps the fragment through a posted transaction, so the looper must be idled
        // before the frame holds the pager.
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HadithPagerFragment);
        // The default given is the other view type, so the assertion only passes if 2 was actually
        // stored.
        assertEquals(2, prefs.getInt("hadith_view_type", 1));
        // The pager learns its page count only after its own load delivers, so the count is read
        // after this wait; 719 is the count the test data is expected to give.
        Reader.waitFor(() -> Reader.loaded(activity));
        assertEquals(719, ((HadithPagerFragment) shown(activity)).pagerAdapter.getCount());

        activity.toggleViewButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HadithListFragment);
        assertEquals(1, prefs.getInt("hadith_view_type", 2));
        Reader.waitFor(() -> Reader.loaded(activity)); // no load left to land in the next test's set-up
    }

    @Test
    public void fullscreenButtonHidesTheBarsAndBringsThemBack() throws Exception {
        HadithActivity activity = Reader.open(Reader.chapterOne(1));
        // Fullscreen is applied at once: no looper idle is needed between the click and the checks
        // on the action bar and window flags.
        activity.fullscreenButton.performClick();
        assertFalse(activity.getSupportActionBar().isShowing());
        // Masks out FLAG_FULLSCREEN alone, so other window flags set by the theme do not affect
        // the check.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        activity.fullscreenButton.performClick();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void arabicButtonSwitchesDiacriticsAndTheChoiceOutlivesARestart() throws Exception {
        HadithActivity activity = Reader.open(Reader.chapterOne(1));
        // Before any toggle, the first row shows the diacritized form of the sample text.
        assertEquals("نَصٌّ تَجْرِيبِيٌّ 1", firstArabic(activity).getText().toString());
        activity.arabicButton.performClick();
        // The rows are redrawn asynchronously, so the test polls until the text changes instead of
        // idling once.
        Reader.waitFor(() -> firstArabic(activity).getText().toString().equals("نص تجريبي 1"));
        assertEquals("نص تجريبي 1", firstArabic(activity).getText().toString());
        assertTrue(Settings.arabicWithoutDiacritics);
        // The toggle also leaves show_pinch_popup stored as true; the default false makes the
        // check depend on a stored value.
        assertTrue(prefs.getBoolean("show_pinch_popup", false));

        Settings.arabicWithoutDiacritics = false; // the next start of the app
        ((App) app).onCreate();
        // Reuses the first reader's intent, so the same chapter opens again.
        HadithActivity again = Reader.open(activity.getIntent());
        assertEquals("نص تجريبي 1", firstArabic(again).getText().toString());
        again.arabicButton.performClick();
        Reader.waitFor(() -> firstArabic(again).getText().toString().equals("نَصٌّ تَجْرِيبِيٌّ 1"));
        assertEquals("نَصٌّ تَجْرِيبِيٌّ 1", firstArabic(again).getText().toString());
        assertFalse(Settings.arabicWithoutDiacritics);
        assertTrue(prefs.getBoolean("showActionMenu", true));   // the reader buttons stay
    }

    @Test
    public void nightButtonSwitchesNightModeAndRedrawsTheReader() throws Exception {
        HadithActivity activity = Reader.open(Reader.chapterOne(1));
        activity.modeButton.performClick();
        // Switching night mode recreates the activity; idling lets the recreation run, after which
        // the static HadithActivity.instance refers to the new activity.
        shadowOf(getMainLooper()).idle();
        assertTrue(prefs.getBoolean("nightModeOn", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The recreated activity is reached through the static field, because the local variable
        // still refers to the old one.
        HadithActivity night = (HadithActivity) HadithActivity.instance;
        assertNotSame(activity, night);
        // Compares only the night bits of uiMode, selected with UI_MODE_NIGHT_MASK.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        night.modeButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(prefs.getBoolean("nightModeOn", true));
        // Switching back recreates the activity again, so the static instance must differ from the
        // night one.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertNotSame(night, HadithActivity.instance);
        // Waits for the recreated reader's load, so it does not deliver during the next test.
        Reader.waitFor(() -> Reader.loaded(HadithActivity.instance));
    }

    @Test
    public void menuOpensSearchAndSettingsExceptOnSearchResults() throws Exception {
        HadithActivity activity = Reader.open(Reader.chapterOne(1));
        // clickMenuItem returns whether the activity handled the item, so false would mean the
        // search item is missing or ignored.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search));
        shadowOf(getMainLooper()).idle();
        // The search dialog is added to the support fragment manager under the tag Search, unlike
        // the content frame, which uses the framework manager.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Search") instanceof SearchDialogFragment);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        // Settings is opened by an intent that Robolectric records instead of starting, so the
        // class name is read from the recorded intent.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Extras that make this reader show search results: a search text, the selected
        // collections and cursor type 4. With these, both toolbar items are hidden.
        HadithActivity results = Reader.open(new Intent(app, HadithActivity.class).putExtra("SEARCH_TEXT", "charity")
                .putExtra("selectedcollections", "1").putExtra("cursortype", 4));
        Toolbar toolbar = results.findViewById(R.id.toolbar);
        // The items stay in the menu but are made invisible, so findItem still returns them.
        assertFalse(toolbar.getMenu().findItem(R.id.action_search).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_settings).isVisible());
    }
}
