/*
 * Covers how the last-read folder, folder 0 of App.bookmark, is filled when HadithActivity is torn
 * down and how it is offered again. The first test reads book 1 through ChapterActivity, scrolls
 * to the fifth hadith and destroys the reader. It then checks folder 0, the sp_last_read
 * preferences, the last-read tab (tab 3) and the card at the top of the book list (tab 0), each of
 * which reopens the reader at that hadith. The second test shows that pager mode replaces the same
 * book's entry in place and that reading a bookmark folder records nothing. layout gives views an
 * exact 1080 by 1920 size so rows and scroll positions exist.
 */
package com.peltenex.peltenex.bookmark;

import static com.peltenex.peltenex.bookmark.BookmarkDialogTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.config.LastReadFragment;
import app.model.Hadith;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.ChapterActivity;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Last read: recorded when the reader closes; the last-read tab and the book list's card reopen it. */
@RunWith(RobolectricTestRunner.class)
public class LastReadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void layout(View view) {
        // EXACTLY specs force the full size; list and recycler views create no child rows until
        // they are measured and laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void closingTheReaderRecordsItAndTheTabAndTheCardReopenIt() throws Exception {
        MainActivity[] main = new MainActivity[1];
        // Starts the app on the book list first, so main[0] holds a running MainActivity for the
        // later steps.
        BookmarksTabTest.openTab(app, main, 0);

        // Book 1, chapter 1, scrolled to its fifth hadith, then closed.
        Intent book = new Intent(app, ChapterActivity.class).putExtra("book_title", "Sample book 1").putExtra("book_id", 1L)
                .putExtra("number_of_hadis", "7190 টি হাদিস").putExtra("position", 0);
        // ChapterActivity is started directly with book 1's extras rather than through a click in
        // the book list.
        ChapterActivity chapters = Robolectric.buildActivity(ChapterActivity.class, book).setup().get();
        idle();
        ListView chapterList = chapters.findViewById(android.R.id.list);
        chapterList.performItemClick(null, 0, 0);
        // The chapter click only records the intent; the reader is built from it through a
        // controller so its lifecycle can be driven by hand.
        ActivityController<HadithActivity> reader = Robolectric.buildActivity(HadithActivity.class,
                shadowOf(chapters).getNextStartedActivity()).setup();
        idle();
        ListView hadiths = reader.get().findViewById(R.id.listview_hadith);
        // The list is laid out before setSelection so it has rows, and again after it so index 4,
        // the fifth hadith, becomes the first visible position.
        layout(hadiths);
        hadiths.setSelection(4);
        layout(hadiths);
        // Last read is recorded during teardown, so pause, stop and destroy must all run, then
        // idle lets the posted work finish.
        reader.pause().stop().destroy();
        idle();
        assertEquals(1, App.bookmark.getFolder(0).size());
        assertEquals(5, App.bookmark.getFolder(0).get(0).id);
        // The same hadith id is kept as a string in the sp_last_read preferences.
        SharedPreferences last = app.getSharedPreferences(app.getString(R.string.sp_last_read), Context.MODE_PRIVATE);
        assertEquals("5", last.getString("id", ""));

        // The last-read tab lists it; a click reopens it.
        LastReadFragment tab = (LastReadFragment) BookmarksTabTest.openTab(app, main, 3);
        RecyclerView rows = tab.recyclerView;
        layout(rows);
        assertEquals(1, rows.getChildCount());
        assertEquals("Sample book 1", ((TextView) rows.getChildAt(0).findViewById(R.id.subject_name_textView)).getText());
        rows.getChildAt(0).performClick();
        Intent reopened = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(HadithActivity.class.getName(), reopened.getComponent().getClassName());
        // The tab reopens hadith 5 in chapter 1, both passed as long extras.
        assertEquals(5, reopened.getLongExtra("id", 0));
        assertEquals(1, reopened.getLongExtra("chapters_id", 0));

        // The book list's last-read card shows it; a click reopens it.
        BookmarksTabTest.openTab(app, main, 0);
        RecyclerView books = main[0].findViewById(R.id.recyclerView_book);
        layout(books);
        View header = books.getChildAt(0);
        assertEquals("Sample book 1", ((TextView) header.findViewById(R.id.tvBookName)).getText());
        assertEquals("হাদিস নং ৫", ((TextView) header.findViewById(R.id.tvBookCount)).getText());
        header.findViewById(R.id.lastReadLL).performClick();
        reopened = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(5, reopened.getLongExtra("id", 0));
        HadithActivity again = Robolectric.buildActivity(HadithActivity.class, reopened).setup().get();
        idle();
        hadiths = again.findViewById(R.id.listview_hadith);
        layout(hadiths);
        // The reopened reader scrolls back to position 4, the same spot the first reader was
        // closed at.
        assertEquals(4, hadiths.getFirstVisiblePosition());
    }

    @Test
    public void pagerCloseKeepsOneEntryPerBookAndReadingAFolderRecordsNothing() throws Exception {
        // The pager assertions show hadith 9 counts as book 1's entry and 7200 as another book's;
        // folder 1 gets hadith 3 for the folder read below.
        App.bookmark.getFolder(0).add(new Hadith(9));
        App.bookmark.getFolder(0).add(new Hadith(7200));
        App.bookmark.getFolder(1).add(new Hadith(3));
        App.bookmark.save(app);

        // Pager mode, book 1 chapter 1, third page: it replaces book 1's entry in place.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("hadith_view_type", 0).commit();
        ActivityController<HadithActivity> reader = Robolectric.buildActivity(HadithActivity.class,
                BookmarkDialogTest.readerIntent(app, 2, null)).setup();
        idle();
        ViewPager pager = reader.get().findViewById(R.id.pager_hadith);
        // Page index 2 is the third page; its hadith, id 3, takes book 1's place at index 0,
        // replacing 9, while 7200 stays at index 1.
        pager.setCurrentItem(2);
        layout(pager);
        reader.pause().stop().destroy();
        idle();
        assertEquals(2, App.bookmark.getFolder(0).size());
        assertEquals(3, App.bookmark.getFolder(0).get(0).id);
        assertEquals(7200, App.bookmark.getFolder(0).get(1).id);

        // The list reader on a bookmark folder (cursortype 7) leaves last read alone.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("hadith_view_type", 1).commit();
        reader = Robolectric.buildActivity(HadithActivity.class,
                BookmarkDialogTest.readerIntent(app, 7, app.getString(R.string.defaultbookmark))).setup();
        idle();
        layout(reader.get().findViewById(R.id.listview_hadith));
        reader.pause().stop().destroy();
        idle();
        // Folder 0 is unchanged since the pager step: 3 then 7200, two entries.
        assertEquals(3, App.bookmark.getFolder(0).get(0).id);
        assertEquals(2, App.bookmark.getFolder(0).size());
    }
}
