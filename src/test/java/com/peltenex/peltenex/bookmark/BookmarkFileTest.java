/*
 * Checks the phone-file round trip of bookmarks under Robolectric. Adding a bookmark through the
 * bookmark dialog writes a JSON export to external storage, and the bookmarks tab's restore menu
 * reads it back into App.bookmark and into what Bookmark.load reads. When the file is absent, the
 * restore shows a not-found toast instead. Both tests grant write access first, start MainActivity
 * on tab 2 through BookmarksTabTest.openTab, and call BookmarkDialogTest.idle so posted work
 * finishes before asserting.
 */
package com.peltenex.peltenex.bookmark;

import static com.peltenex.peltenex.bookmark.BookmarkDialogTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import app.hadith.support.BookmarkHelper;
import app.model.Hadith;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Export of the bookmarks to iHadithsNote/bookmark.json and restore from it (bookmarks tab menu). */
@RunWith(RobolectricTestRunner.class)
public class BookmarkFileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The path the export is written to and the restore reads from;
     * restoreWithoutTheFileShowsNotFound deletes it so the restore finds nothing.
     */
    private final File file = new File(Environment.getExternalStorageDirectory(), "iHadithsNote/bookmark.json");

    /** The bookmarks tab's menu: restore, then "from your phone". */
    private static void restoreFromPhone(MainActivity main) throws InterruptedException {
        // Item 1 of the restore chooser is the phone file; item 0 is Drive, as DriveBackupTest
        // uses it.
        shadowOf(main).clickMenuItem(R.id.restore);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
    }

    @Test
    public void addingExportsTheFileAndRestoreReadsItBack() throws Exception {
        // Robolectric reports runtime permissions as denied until they are granted, so write
        // access is granted before anything touches the file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-element array lets openTab hand back the started activity alongside the fragment
        // it returns.
        MainActivity[] main = new MainActivity[1];
        BookmarksTabTest.openTab(app, main, 2);
        // Opens the bookmark dialog for hadith 3 and clicks its first entry; the assertions below
        // show this puts the hadith in folder 1 and writes the export.
        BookmarkHelper.showBookmarkDialog(main[0], 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        String exported = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The export must be a JSON array holding an object with id 3; the file's text is the
        // failure message.
        assertTrue(exported, exported.startsWith("[") && exported.contains("\"id\":3"));

        // Folder 1 is emptied and saved, so hadith 3 can only reappear through the restore.
        App.bookmark.getFolder(1).clear();
        App.bookmark.save(app);
        restoreFromPhone(main[0]);
        assertTrue(App.bookmark.getFolder(1).isBookmarked(new Hadith(3)));
        Bookmark stored = new Bookmark();
        stored.load(app);
        // A freshly loaded Bookmark shows the restore was saved and not only applied in memory;
        // the two folders are last read and the default folder.
        assertEquals(2, stored.getFolderCount());
        assertTrue(stored.getFolder(1).isBookmarked(new Hadith(3)));
    }

    @Test
    public void restoreWithoutTheFileShowsNotFound() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file.delete();
        MainActivity[] main = new MainActivity[1];
        BookmarksTabTest.openTab(app, main, 2);
        restoreFromPhone(main[0]);
        assertEquals(app.getString(R.string.dataNotFoundMessage),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        // A restore that finds no file leaves both folders in place.
        assertEquals(2, App.bookmark.getFolderCount());
    }
}
