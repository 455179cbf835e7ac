/*
 * Exercises Drive backup and restore from the bookmarks tab's menu, with the Drive files kept in a
 * JUnit temporary folder named through the drive.local.dir system property. setUp sets the
 * property, opens the tab, and then runs the main looper until the tab's Drive client reports a
 * connection. Each test then clicks the backup item or the first entry of the restore chooser.
 * Folders are compared as Gson JSON. Failure paths are provoked by changing the backup file
 * between posted results of the Drive call chain. tearDown clears the property so later tests run
 * without it.
 */
package com.peltenex.peltenex.bookmark;

import static android.os.Looper.getMainLooper;
import static com.peltenex.peltenex.bookmark.BookmarkDialogTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import app.model.Hadith;

import com.google.gson.Gson;
import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Drive backup and restore from the bookmarks tab's menu, against the local Drive stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

    @Rule public TemporaryFolder drive = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private final MainActivity[] main = new MainActivity[1];
    private BookmarkCategoryFragment tab;

    @Before
    public void setUp() throws Exception {
        // Set before openTab builds the tab and its Drive backup manager.
        System.setProperty("drive.local.dir", drive.getRoot().getPath());
        tab = (BookmarkCategoryFragment) BookmarksTabTest.openTab(app, main, 2);
        // The connection completes asynchronously; this waits up to 200 rounds of 10 ms, about two
        // seconds, and carries on even if still unconnected.
        for (int i = 0; i < 200 && !tab.driveBackupManager.mGoogleApiClient.isConnected(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("drive.local.dir");
    }

    private void restoreFromDrive() throws InterruptedException {
        // Item 0 of the restore chooser is Drive; item 1 is the phone file used by
        // BookmarkFileTest.
        shadowOf(main[0]).clickMenuItem(R.id.restore);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
    }

    @Test
    public void backupThenRestoreReturnsTheSameFolders() throws Exception {
        // Bookmarked after the tab came up, as a user does.
        App.bookmark.addFolder(new Folder("Mine", 1));
        App.bookmark.getFolder("Mine").add(new Hadith(3));
        App.bookmark.save(app);
        // The Gson JSON of all folders is the snapshot compared after the restore, so names, order
        // and hadiths must all come back.
        String before = new Gson().toJson(App.bookmark.getFolders());

        shadowOf(main[0]).clickMenuItem(R.id.backup);
        idle();
        assertEquals(app.getString(R.string.data_backedup),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());

        // Folder 1 is dropped and the removal saved, so the JSON can only match again if the
        // backup restores it.
        App.bookmark.removeFolder(1);
        App.bookmark.save(app);
        restoreFromDrive();
        assertEquals(before, new Gson().toJson(App.bookmark.getFolders()));
        // A freshly loaded Bookmark also matches, so the restored folders were saved and not only
        // set in memory.
        Bookmark stored = new Bookmark();
        stored.load(app);
        assertEquals(before, new Gson().toJson(stored.getFolders()));
    }

    /** Runs change on the main looper after the next n results of a Drive call chain, each one posted. */
    private static void afterResults(final int n, final Runnable change) {
        // Each level posts the next level to the main looper, so change runs on the nth post, in
        // step with a chain that posts each result. For n = 2, the first post schedules a second
        // post, which then runs change.
        new Handler(getMainLooper()).post(n == 1 ? change : () -> afterResults(n - 1, change));
    }

    @Test
    public void backupThatCannotOpenOrCommitTheFileIsNotReported() throws Exception {
        // A first successful backup leaves bookmark.json in the Drive folder, so the later backups
        // find an existing file to overwrite.
        shadowOf(main[0]).clickMenuItem(R.id.backup);
        idle();
        final File backup = new File(drive.getRoot(), "bookmark.json");
        // The toast count before the failing backups; an unchanged count afterwards means neither
        // failure shows a toast.
        int shown = ShadowToast.shownToastCount();

        // The backup found by the search is gone when it is opened for writing.
        shadowOf(main[0]).clickMenuItem(R.id.backup);
        // Runs after the first posted result, the search, so the file is gone when it is opened
        // for writing.
        afterResults(1, () -> backup.delete());
        idle();
        assertEquals(shown, ShadowToast.shownToastCount());

        // The new contents cannot be committed: a folder stands where the backup is written.
        backup.createNewFile();
        shadowOf(main[0]).clickMenuItem(R.id.backup);
        afterResults(2, () -> { backup.delete(); backup.mkdir(); });
        idle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void restoreWithNoBackupOnDriveKeepsTheFolders() throws Exception {
        String before = new Gson().toJson(App.bookmark.getFolders());
        // No backup was made in this test, so the restore finds nothing in the Drive folder.
        restoreFromDrive();
        assertEquals(before, new Gson().toJson(App.bookmark.getFolders()));
        // The tab's list still shows both folders.
        assertEquals(2, tab.getListView().getCount());
    }
}
