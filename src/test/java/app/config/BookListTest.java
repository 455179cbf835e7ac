/*
 * Robolectric tests that open the home screen through HomeTabsTest.startHome and take the book
 * RecyclerView from the pager's first page. They click from a book row into ChapterActivity, then
 * into SectionActivity or HadithActivity. Each step builds the next activity from the intent that
 * the previous click started, then checks its extras and the text on screen against the sample
 * data. Row 0 of the book list is a header that also shows the first book, and book rows follow
 * it. Last-read preferences are cleared before each test, so the header starts with no last-read
 * card.
 */
package app.config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.chapter.list.ChapterListAdapter;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.ChapterActivity;
import com.peltenex.peltenex.activity.DonateUsActivity;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.MainActivity;
import com.peltenex.peltenex.activity.SectionActivity;
import com.peltenex.peltenex.utilities.InfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import textdrawable.TextDrawable;

/** The book list with its header row, then chapters, sections and the reader they open. */
@RunWith(RobolectricTestRunner.class)
public class BookListTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> home;
    private MainActivity main;
    private RecyclerView books;

    @Before
    public void startHome() throws Exception {
        // Clearing this file makes the header's last-read card start hidden. The header test
        // checks that, and the first test then sees it change.
        app.getSharedPreferences(app.getString(R.string.sp_last_read), Context.MODE_PRIVATE).edit().clear().commit();
        home = HomeTabsTest.startHome();
        main = home.get();
        // The tag is the one the pager gives the fragment of its first page.
        books = HomeTabsTest.tabs(main).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0")
                .getView().findViewById(R.id.recyclerView_book);
    }

    private View bookRow(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only rows on screen can be read.
        return books.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the row of the list and returns the activity the click started. */
    private static Intent click(Activity activity, ListView list, int position) {
        // Each idle pass runs the work the previous pass posted, so the list is filled before it
        // is clicked.
        for (int i = 0; i < 3; i++) shadowOf(getMainLooper()).idle();
        // getChildAt counts visible children, so it matches the adapter position only while the
        // list shows its first row.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // getNextStartedActivity takes the intent off the queue and returns null when nothing
        // started, which assertOpens then rejects.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private Intent openChapters(int bookRow) {
        // The click goes to wholeLayout inside the row, not to the row view itself.
        bookRow(bookRow).findViewById(R.id.wholeLayout).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bookRowOpensItsChaptersAndAChapterOpensTheReader() {
        assertEquals("Sample book 2", text(bookRow(1), R.id.bookname_textView));
        // Book 2 in the sample data has 7190 hadiths, and the chapters intent carries only the
        // count part of this line.
        assertEquals("সংকলকঃ ইমাম মুসলিম, 7190 টি হাদিস", text(bookRow(1), R.id.book_textView_numberofhadis));
        assertEquals("SB2", ((TextDrawable) ((ImageView) bookRow(1).findViewById(R.id.book_imageView)).getDrawable()).text);
        Intent chapters = openChapters(1);
        assertOpens(ChapterActivity.class, chapters);
        assertEquals(2L, chapters.getLongExtra("book_id", 0));
        assertEquals("Sample book 2", chapters.getStringExtra("book_title"));
        assertEquals("7190 টি হাদিস", chapters.getStringExtra("number_of_hadis"));

        // With showSection off, a chapter opens the reader directly; the second test turns it on
        // to reach the section list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showSection", false).commit();
        ChapterActivity chapterScreen = Robolectric.buildActivity(ChapterActivity.class, chapters).setup().get();
        assertEquals("Sample book 2", chapterScreen.getSupportActionBar().getTitle().toString());
        // The title is checked at once, but the subtitle is read only after 200 ms of delayed
        // main-looper work has run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("7190 টি হাদিস", chapterScreen.getSupportActionBar().getSubtitle().toString());
        ListView list = chapterScreen.findViewById(android.R.id.list);
        assertEquals(10, list.getCount());
        // Position 2 is the third chapter, so the reader gets chapters_id 3 and that chapter's
        // title.
        Intent reader = click(chapterScreen, list, 2);
        assertEquals("Sample chapter 3", text(list.getChildAt(2), R.id.chapter_title));
        assertEquals("হাদিসের ব্যাপ্তি: 1439-2157", text(list.getChildAt(2), R.id.chapter_hadith_range));
        ChapterListAdapter adapter = (ChapterListAdapter) list.getAdapter();
        adapter.chapters.get(3).hadisRange = null;   // a chapter with no range, on a recycled row
        // Row 2 is passed as the recycled view while it still shows a range. An empty result shows
        // the old range text is replaced, not kept.
        assertEquals("", text(adapter.getView(3, list.getChildAt(2), list), R.id.chapter_hadith_range));
        assertOpens(HadithActivity.class, reader);
        assertEquals(2L, reader.getLongExtra("book_id", 0));
        assertEquals(3L, reader.getLongExtra("chapters_id", 0));
        assertEquals("Sample chapter 3", reader.getStringExtra("chapter_title"));
        assertEquals(2, reader.getIntExtra("cursortype", 0));

        // Back on the home screen, the header's last-read card shows the book just opened.
        home.pause().stop().restart().start().resume();
        // Lets the resumed home screen rebind its rows before the header is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, bookRow(0).findViewById(R.id.lastReadLL).getVisibility());
        assertEquals("Sample book 2", text(bookRow(0), R.id.tvBookName));
    }

    @Test
    public void withShowSectionAChapterOpensItsSectionsAndASectionOpensTheReaderThere() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showSection", true).commit();
        ChapterActivity chapterScreen = Robolectric.buildActivity(ChapterActivity.class, openChapters(1)).setup().get();
        // Position 4 is the fifth chapter, which gives chapters_id 5.
        Intent sections = click(chapterScreen, (ListView) chapterScreen.findViewById(android.R.id.list), 4);
        assertOpens(SectionActivity.class, sections);
        assertEquals(5L, sections.getLongExtra("chapters_id", 0));

        SectionActivity sectionScreen = Robolectric.buildActivity(SectionActivity.class, sections).setup().get();
        assertEquals("Sample chapter 5", sectionScreen.getSupportActionBar().getTitle().toString());
        ListView list = sectionScreen.findViewById(R.id.listview_section);
        assertEquals(2, list.getCount());
        // Row 1 is section 5.2 of chapter 5, whose id in the sample data is 502.
        Intent reader = click(sectionScreen, list, 1);
        assertEquals("5.2 Sample section 5.2", text(list.getChildAt(1), R.id.section_title_View));
        assertOpens(HadithActivity.class, reader);
        assertEquals(2L, reader.getLongExtra("book_id", 0));
        assertEquals(5L, reader.getLongExtra("chapters_id", 0));
        assertEquals(502L, reader.getLongExtra("section_id", 0));
    }

    @Test
    public void headerShowsTheBookCountAndItsCardsOpenTheirScreens() {
        View header = bookRow(0);
        // The header counts the four sample books.
        assertEquals("হাদিসের বই আছে ৪ টি", text(header, R.id.tvBooksAmount));
        assertEquals("Sample book 1", text(header, R.id.bookname_textView));
        assertEquals(View.GONE, header.findViewById(R.id.lastReadLL).getVisibility());
        // With no last-read entry, the card is hidden and tvBookName keeps its default text.
        assertEquals("আপনি সর্বশেষ কোন", text(header, R.id.tvBookName));

        header.findViewById(R.id.llTahkik).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertOpens(InfoActivity.class, info);
        // Index 2 opens the authenticity-grades page of InfoActivity.
        assertEquals(2, info.getIntExtra("index", 0));
        header.findViewById(R.id.llDonate).performClick();
        assertOpens(DonateUsActivity.class, shadowOf(main).getNextStartedActivity());
    }
}
