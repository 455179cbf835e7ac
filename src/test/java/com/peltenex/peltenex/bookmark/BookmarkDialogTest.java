/*
 * Opens the reader on book 1, chapter 1 and drives the bookmark button on the first hadith row.
 * The button opens an AlertDialog that lists folders and ends with a new-folder item; its negative
 * button removes the hadith. Each choice changes App.bookmark and is saved, and the tests confirm
 * the save by loading a separate Bookmark from storage. Folder 0 is filled when the reader pauses,
 * and the last test shows it does not count as a bookmark.
 */
package com.peltenex.peltenex.bookmark;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import app.model.Hadith;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The bookmark dialog the reader's bookmark button opens: add to a folder, new folder, remove. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkDialogTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs 50 rounds of idling the main looper and sleeping 10 ms, giving posted work and
     * background saves or loads about half a second. Unlike a polling wait, it always takes the
     * full time.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) { shadowOf(getMainLooper()).idle(); Thread.sleep(10); }
    }

    /** A later start of the app, then the reader on book 1, chapter 1. */
    private static ActivityController<HadithActivity> openReader(Context app) throws Exception {
        BookmarksTabTest.openTab(app, new MainActivity[1], 0);
        // Cursor type 2 with a null search text opens the chapter's hadiths.
        ActivityController<HadithActivity> reader = Robolectric.buildActivity(HadithActivity.class, readerIntent(app, 2, null)).setup();
        idle();
        return reader;
    }

    /** The reader's hadith list, laid out. */
    private static ListView list(ActivityController<HadithActivity> reader) {
        ListView list = reader.get().findViewById(R.id.listview_hadith);
        // The raw pixel sizes passed to measure have no mode bits, so they act as UNSPECIFIED
        // measure specs; layout then fixes the bounds so rows are created.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static Intent readerIntent(Context app, int cursorType, String searchText) {
        // One intent shape serves both chapter reading and search results; only the cursor type
        // and search text change.
        return new Intent(app, HadithActivity.class).putExtra("book_title", "Sample book 1").putExtra("book_id", 1L)
                .putExtra("chapter_title", "Sample chapter 1").putExtra("chapters_id", 1L).putExtra("cursortype", cursorType)
                .putExtra("SEARCH_TEXT", searchText).putExtra("selectedcollections", "");
    }

    static long idAt(ListView list, int position) {
        // For a cursor-backed adapter, getItem moves the cursor to the position and returns it, so
        // the id is read from that row.
        Cursor row = (Cursor) list.getAdapter().getItem(position);
        return row.getLong(row.getColumnIndex("id"));
    }

    private static AlertDialog clickBookmark(ListView list) {
        // Always uses the first child row, which is the row at the first visible position that
        // idAt is given.
        list.getChildAt(0).findViewById(R.id.action_bookmark).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bookmarkButtonAddsToFolderMakesNewFolderAndRemoves() throws Exception {
        ListView list = list(openReader(app));
        long id = idAt(list, list.getFirstVisiblePosition());

        // Folder 0 (last read) is not offered: the default folder, then "new folder".
        AlertDialog dialog = clickBookmark(list);
        // Two items: the default folder and the new-folder entry.
        assertEquals(2, dialog.getListView().getCount());
        assertEquals(app.getString(R.string.defaultbookmark), dialog.getListView().getItemAtPosition(0));
        // A null view still reaches the dialog's item listener with position 0.
        dialog.getListView().performItemClick(null, 0, 0);
        idle();
        // Position 0 in the dialog maps to folder 1, because folder 0 is not listed.
        assertTrue(App.bookmark.getFolder(1).isBookmarked(new Hadith(id)));
        Bookmark stored = new Bookmark();
        stored.load(app);
        // The Bookmark loaded from storage shows that the change was saved, not only held in
        // App.bookmark.
        assertTrue(stored.getFolder(app.getString(R.string.defaultbookmark)).isBookmarked(new Hadith(id)));

        // New folder: named in a second dialog, the hadith goes into it.
        clickBookmark(list).getListView().performItemClick(null, 1, 1);
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.folder_name)).setText("Mine");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Three folders: last read, default and Mine.
        assertEquals(3, App.bookmark.getFolderCount());
        assertTrue(App.bookmark.getFolder("Mine").isBookmarked(new Hadith(id)));
        stored.load(app);
        assertTrue(stored.getFolder("Mine").isBookmarked(new Hadith(id)));

        // Remove: the hadith leaves the first folder that holds it, and that is saved.
        clickBookmark(list).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        stored.load(app);
        assertEquals(0, stored.getFolder("Mine").size());
        assertEquals(1, stored.getFolder(app.getString(R.string.defaultbookmark)).size());
    }

    @Test
    public void aNewFolderAfterTheDefaultFolderWasDeletedComesAfterTheLastReadFolder() throws Exception {
        App.bookmark.removeFolder(1);
        // With the default folder deleted and saved, position 0 in the dialog is the new-folder
        // entry.
        App.bookmark.save(app);
        clickBookmark(list(openReader(app))).getListView().performItemClick(null, 0, 0);
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.folder_name)).setText("Mine");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.lastread), App.bookmark.getFolder(0).getName());
        // The new folder takes index 1, right after last read.
        assertEquals("Mine", App.bookmark.getFolder(1).getName());
    }

    @Test
    public void aHadithOnlyReadIsNoBookmarkAndRemovingABookmarkKeepsItLastRead() throws Exception {
        ActivityController<HadithActivity> reader = openReader(app);
        long id = idAt(list(reader), 0);
        reader.pause(); // records the hadith on screen as the last read
        idle();
        // Folder 0 records the pause even though nothing was bookmarked.
        assertTrue(App.bookmark.getFolder(0).isBookmarked(new Hadith(id)));

        ListView list = list(openReader(app));
        assertEquals(id, idAt(list, 0));
        ImageView icon = list.getChildAt(0).findViewById(R.id.action_bookmark);
        // Reopening puts the same hadith first, and its icon is the not-bookmarked drawable, so
        // the last-read entry does not count as a bookmark.
        assertEquals(R.drawable.ic_bookmark_new_white, shadowOf(icon.getDrawable()).getCreatedFromResId());

        clickBookmark(list).getListView().performItemClick(null, 0, 0);
        idle();
        assertTrue(App.bookmark.isBookmarked(new Hadith(id)));
        // Removing turns isBookmarked false, yet folder 0 still holds the id, so last read is kept
        // apart from bookmarks.
        clickBookmark(list).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(App.bookmark.isBookmarked(new Hadith(id)));
        assertTrue(App.bookmark.getFolder(0).isBookmarked(new Hadith(id)));
    }
}
