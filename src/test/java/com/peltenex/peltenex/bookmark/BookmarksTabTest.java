/*
 * Drives the bookmarks tab of MainActivity under Robolectric. It checks the folder rows and their
 * texts, and that a folder click starts HadithActivity with cursortype 7 listing that folder's
 * hadiths. It also checks that a long press offers rename through the positive button and delete
 * through the neutral one, and that the last-read folder survives a delete. openTab is shared by
 * the other test classes: it starts the host, marks the app as a later start, builds MainActivity,
 * selects a tab and returns the visible child fragment. Lists are measured and laid out by hand
 * because a ListView creates no row views before layout.
 */
package com.peltenex.peltenex.bookmark;

import static com.peltenex.peltenex.bookmark.BookmarkDialogTest.idAt;
import static com.peltenex.peltenex.bookmark.BookmarkDialogTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.config.TabsFragment;
import app.model.Hadith;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bookmarks tab: folders with counts, a folder's hadiths in the reader, rename and delete on long press. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTabTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** A later start of the app with the home tab at the given position selected. */
    static Fragment openTab(Context app, MainActivity[] started, int position) throws Exception {
        Host.start();
        // A later start: privacy agreed, first run done and database version 16 recorded,
        // committed synchronously before the activity is built.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("show_privacy_alert", true)
                .putBoolean("firstRun", false).putInt("dbVersion", 16).commit();
        // setup drives the activity through create, start and resume, so the tab layout exists by
        // the time idle returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        started[0] = main;
        idle();
        TabsFragment tabs = (TabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame_books);
        // The tab selection takes effect through posted main-looper work, which is why idle runs
        // again before the fragments are read.
        tabs.tabLayout.getTabAt(position).select();
        idle();
        // The first child fragment reporting a true user-visible hint is taken as the selected
        // tab's page; null is returned when none does.
        for (Fragment f : tabs.getChildFragmentManager().getFragments())
            if (f.getUserVisibleHint()) return f;
        return null;
    }

    private static void longPress(ListView list, int position) {
        // Calls the long-click listener directly, passing the row view and using the position as
        // both position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    @Test
    public void tabListsFoldersOpensOneInTheReaderRenamesAndDeletes() throws Exception {
        // Two hadiths go into folder 1, the default folder, and are saved before the tab starts so
        // the tab lists them.
        App.bookmark.getFolder(1).add(new Hadith(3));
        App.bookmark.getFolder(1).add(new Hadith(5));
        App.bookmark.save(app);
        MainActivity[] main = new MainActivity[1];
        BookmarkCategoryFragment tab = (BookmarkCategoryFragment) openTab(app, main, 2);
        ListView list = tab.getListView();
        // Without measure and layout the list has no child views and getChildCount would be 0.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the last-read folder and row 1 the default folder.
        assertEquals(2, list.getChildCount());
        assertEquals(app.getString(R.string.lastread), ((TextView) list.getChildAt(0).findViewById(R.id.chapter_title)).getText());
        assertEquals(app.getString(R.string.defaultbookmark), ((TextView) list.getChildAt(1).findViewById(R.id.chapter_title)).getText());
        assertEquals("হাদিসের ব্যাপ্তি: ২", ((TextView) list.getChildAt(1).findViewById(R.id.chapter_hadith_range)).getText());

        // A folder click opens its hadiths in the reader.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Robolectric does not launch the started activity; the intent is read from the shadow and
        // the reader is built from it below.
        Intent opened = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(HadithActivity.class.getName(), opened.getComponent().getClassName());
        // cursortype 7 selects reading a bookmark folder, the same value LastReadTest uses for a
        // folder.
        assertEquals(7, opened.getIntExtra("cursortype", 0));
        HadithActivity reader = Robolectric.buildActivity(HadithActivity.class, opened).setup().get();
        idle();
        ListView hadiths = reader.findViewById(R.id.listview_hadith);
        // The reader lists the folder's hadiths in the order they were added, 3 then 5.
        assertEquals(2, hadiths.getAdapter().getCount());
        assertEquals(3, idAt(hadiths, 0));
        assertEquals(5, idAt(hadiths, 1));
        // Emptied while the reader shows it, the folder reloads with no hadiths.
        App.bookmark.getFolder(1).clear();
        // The Arabic toggle is what makes the open reader reload here; the count drops from 2 to
        // 0.
        reader.arabicButton.performClick();
        idle();
        assertEquals(0, hadiths.getAdapter().getCount());
        // Refilled in memory only, without a save; the stored check after the rename shows the
        // rename saves both hadiths under the new name.
        App.bookmark.getFolder(1).add(new Hadith(3));
        App.bookmark.getFolder(1).add(new Hadith(5));

        // Long press, rename.
        longPress(list, 1);
        // The long-press dialog holds a folder_name field, and its positive button confirms the
        // rename.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.folder_name)).setText("Renamed");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Bookmark stored = new Bookmark();
        stored.load(app);
        assertEquals(2, stored.getFolder("Renamed").size());
        // Laid out again so the list rebinds row 1 to the renamed folder.
        list.layout(0, 0, 1080, 1920);
        assertEquals("Renamed", ((TextView) list.getChildAt(1).findViewById(R.id.chapter_title)).getText());

        // Long press, delete.
        longPress(list, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // After the neutral button deletes the folder, it is gone from storage by name, and only
        // the last-read folder stays in memory.
        stored.load(app);
        assertNull(stored.getFolder("Renamed"));
        assertEquals(1, App.bookmark.getFolderCount());
    }

    @Test
    public void lastReadFolderIsNotDeletedAndAnEmptyFolderDoesNotOpen() throws Exception {
        MainActivity[] main = new MainActivity[1];
        ListView list = ((BookmarkCategoryFragment) openTab(app, main, 2)).getListView();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the last-read folder; pressing the neutral delete button on it must leave both
        // folders, with last read still at index 0.
        longPress(list, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(2, App.bookmark.getFolderCount());
        assertEquals(app.getString(R.string.lastread), App.bookmark.getFolder(0).getName());

        // Folder 1 holds no hadiths in this test, so the click starts no activity and shows a
        // toast instead.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertNull(shadowOf(main[0]).getNextStartedActivity());
        assertEquals("কোন হাদিস নেই",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }
}
