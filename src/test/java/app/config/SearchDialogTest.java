/*
 * Exercises the search dialog opened from MainActivity's menu and the queries it produces.
 * startApp brings the app up before each test, and openDialog clicks the search item and fetches
 * the SearchDialogFragment tagged "Search". search types a query, presses the search button and
 * returns the intent the dialog started. load then runs that intent's query synchronously through
 * HadithCursorLoader with the extras the reader reads, so counts can be checked without opening a
 * reader. The expected counts follow from the 28760 sample rows.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.data.HadithCursorLoader;

import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The search dialog, opened from MainActivity's menu, and the reader's search queries. */
@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        if (privacy != null && privacy.isShowing()) privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each idle() call takes about 150 ms, so this waits up to about 45 s.
        for (int i = 0; i < 300 && main.findViewById(R.id.tabs) == null; i++) idle();   // the database loads in the background
    }

    private static void idle() throws InterruptedException {
        // Five looper passes with short sleeps between them let results posted from background
        // threads reach the main thread.
        for (int i = 0; i < 5; i++) { shadowOf(getMainLooper()).idle(); Thread.sleep(30); }
    }

    private SearchDialogFragment openDialog() {
        shadowOf(main).clickMenuItem(R.id.action_search);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));   // the dialog's fade-in has run
        return (SearchDialogFragment) main.getSupportFragmentManager().findFragmentByTag("Search");
    }

    /** Types the query, presses the search button and returns the activity started (null if none). */
    private Intent search(SearchDialogFragment dialog, String query) {
        // false sets the text without submitting it, so only the button click starts the search.
        dialog.searchView.setQuery(query, false);
        dialog.getDialog().findViewById(R.id.tvBtnSearch).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the started reader's query the way the reader's loader does. */
    private static Cursor load(Intent intent) {
        // loadInBackground is called directly on the test thread. cursortype falls back to 2 when
        // the extra is missing, and the other numeric arguments are 0.
        return (Cursor) new HadithCursorLoader(RuntimeEnvironment.getApplication(), 0,
                intent.getStringExtra("selectedcollections"), 0, 0,
                intent.getStringExtra("SEARCH_TEXT"), intent.getIntExtra("cursortype", 2)).loadInBackground();
    }

    @Test
    public void searchOpensReaderShowingMatchingHadiths() throws Exception {
        Intent intent = search(openDialog(), "patience");
        assertEquals(HadithActivity.class.getName(), intent.getComponent().getClassName());
        // With no box ticked, a word query gets type 4 and an empty collection list, and the count
        // below shows that every book is searched.
        assertEquals(4, intent.getIntExtra("cursortype", 0));
        assertEquals("", intent.getStringExtra("selectedcollections"));

        HadithActivity reader = Robolectric.buildActivity(HadithActivity.class, intent).setup().get();
        CursorAdapter list = (CursorAdapter) ((ListView) reader.findViewById(R.id.listview_hadith)).getAdapter();
        // Polls up to 300 idle rounds until the reader's cursor is set.
        for (int i = 0; i < 300 && list.getCursor() == null; i++) idle();   // the reader's loader runs in the background
        Cursor shown = list.getCursor();
        assertEquals(7190, shown.getCount());   // every 4th of the 28760 sample rows
        while (shown.moveToNext()) assertTrue(shown.getString(shown.getColumnIndex("bn")).contains("patience"));
    }

    @Test
    public void emptyQueryIsRefusedWithToast() {
        // An empty query starts no activity; the dialog instead shows a custom toast whose text
        // view holds noWordTyped.
        assertNull(search(openDialog(), ""));
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(main.getString(R.string.noWordTyped), text.getText().toString());
    }

    /** Partial box gives type 5, exact box or a number of up to 6 digits type 6; each query finds its rows. */
    @Test
    public void matchBoxesAndNumbersChooseTheQuery() {
        SearchDialogFragment dialog = openDialog();
        dialog.partialMatchBox.performClick();
        Intent partial = search(dialog, "patience xyzzy");   // any one word suffices
        assertEquals(5, partial.getIntExtra("cursortype", 0));
        // 7190 equals the plain "patience" count, so the unknown word xyzzy neither adds nor
        // removes rows.
        assertEquals(7190, load(partial).getCount());
        dialog = openDialog();
        dialog.partialMatchBox.performClick();
        Intent shortWords = search(dialog, "ab cd");
        assertEquals(5, shortWords.getIntExtra("cursortype", 0));
        assertEquals(0, load(shortWords).getCount());   // no word long enough to match

        dialog = openDialog();
        dialog.exactMatchBox.performClick();
        Intent exact = search(dialog, "text 12 about");
        assertEquals(6, exact.getIntExtra("cursortype", 0));
        Cursor c = load(exact);
        // An exact match needs the whole phrase, and only row 12 contains "text 12 about".
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("12", c.getString(c.getColumnIndex("id")));

        // A bare number with no box ticked is still sent as type 6 and matched against
        // numberPrimary, which gives one row per book.
        Intent number = search(openDialog(), "12");
        assertEquals(6, number.getIntExtra("cursortype", 0));
        c = load(number);
        assertEquals(4, c.getCount());          // hadith number 12 of each of the 4 books
        while (c.moveToNext()) assertEquals("12", c.getString(c.getColumnIndex("numberPrimary")));
    }

    /** Books 1 and 4 ticked in the picker: every search type returns rows of those books only. */
    @Test
    public void bookChoiceLimitsResults() {
        // The same book choice and query are run for types 4, 5 and 6.
        for (int type : new int[]{4, 5, 6}) {
            SearchDialogFragment dialog = openDialog();
            dialog.getDialog().findViewById(R.id.selectbooktext).performClick();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            // Tapping positions 0 and 3 ticks books 1 and 4, which are sent as the comma list
            // "1,4".
            picker.getListView().performItemClick(null, 0, 0);
            picker.getListView().performItemClick(null, 3, 3);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // The boxes are set with setChecked instead of being clicked, so each round ends up on
            // exactly one type.
            dialog.partialMatchBox.setChecked(type == 5);
            dialog.exactMatchBox.setChecked(type == 6);
            Intent intent = search(dialog, "prayer");
            assertEquals(type, intent.getIntExtra("cursortype", 0));
            assertEquals("1,4", intent.getStringExtra("selectedcollections"));
            Cursor c = load(intent);
            // 1797 + 1799 = 3596 rows, and the total is the same for all three types.
            assertEquals("type " + type, 1797 + 1799, c.getCount());   // book 1's and book 4's "prayer" rows
            while (c.moveToNext()) assertTrue(c.getString(c.getColumnIndex("book_id")).matches("[14]"));
        }
    }

    @Test
    public void dialogClosedBeforeItsFadeInRunsLeavesTheAppRunning() {
        shadowOf(main).clickMenuItem(R.id.action_search);
        // Only a plain idle, not the 500 ms wait, so the dismissal happens before the fade-in; the
        // later 500 ms then lets that delay pass with the dialog already gone.
        shadowOf(getMainLooper()).idle();
        ((SearchDialogFragment) main.getSupportFragmentManager().findFragmentByTag("Search")).dismiss();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Search"));
    }

    @Test
    public void recentQueriesAreOffered() throws Exception {
        search(openDialog(), "charity");
        SearchDialogFragment dialog = openDialog();
        Cursor offered = null;
        // Polls up to 100 times with 20 ms sleeps, stopping as soon as at least one suggestion is
        // offered.
        for (int i = 0; i < 100 && (offered == null || offered.getCount() == 0); i++) {   // the save runs on its own thread
            Thread.sleep(20);
            // Clearing and then retyping the query makes the view ask for suggestions again on
            // each pass.
            dialog.searchView.setQuery("", false);
            dialog.searchView.setQuery("char", false);
            offered = dialog.searchView.getSuggestionsAdapter() == null ? null : dialog.searchView.getSuggestionsAdapter().getCursor();
        }
        // Only the earlier query is offered, found by its prefix "char".
        assertEquals(1, offered.getCount());
        offered.moveToFirst();
        assertEquals("charity", offered.getString(offered.getColumnIndex(android.app.SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }
}
