/*
 * Walks the subject path from end to end under Robolectric. MainActivity is started and its
 * privacy dialog accepted, the subjects tab is selected, a category row starts
 * SubCategoryActivity, and a topic row there starts HadithActivity. Each step reads the intent
 * Robolectric recorded and builds the next activity from it, so the extras passed along (id,
 * title, cursortype, chapter_title) are exactly what the next screen receives.
 */
package app.config;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.MainActivity;
import com.peltenex.peltenex.activity.SubCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The subjects tab → subcategories → the hadiths of a subcategory. */
@RunWith(RobolectricTestRunner.class)
public class SubjectsTest {

    private static void idle() throws InterruptedException {
        // Five looper passes with 30 ms sleeps, about 150 ms in all, so background work can post
        // its results.
        for (int i = 0; i < 5; i++) { shadowOf(getMainLooper()).idle(); Thread.sleep(30); }
    }

    @Test
    public void categoryThenSubcategoryOpensItsHadiths() throws Exception {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        if (privacy != null && privacy.isShowing()) privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to about 45 s for the tabs view to appear.
        for (int i = 0; i < 300 && main.findViewById(R.id.tabs) == null; i++) idle();   // the database loads in the background
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        RecyclerView categories = main.findViewById(R.id.recyclerView_subject_wise);
        // The sample data has three subject categories; the first one opens with id 1 and its
        // title.
        assertEquals(3, categories.getAdapter().getItemCount());
        categories.getChildAt(0).performClick();
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(1, sub.getLongExtra("id", 0));
        assertEquals("Sample subject one", sub.getStringExtra("title"));

        SubCategoryActivity subActivity = Robolectric.buildActivity(SubCategoryActivity.class, sub).setup().get();
        idle();
        RecyclerView topics = subActivity.findViewById(R.id.list);
        // Subject 1 has two topics, and the click goes to the row's wholeRelative view, which
        // starts the reader.
        assertEquals(2, topics.getAdapter().getItemCount());
        assertEquals("Sample topic 1.1", ((TextView) topics.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Sample topic 1.2", ((TextView) topics.getChildAt(1).findViewById(R.id.title)).getText().toString());
        topics.getChildAt(0).findViewById(R.id.wholeRelative).performClick();
        Intent hadiths = shadowOf(subActivity).getNextStartedActivity();
        assertEquals(HadithActivity.class.getName(), hadiths.getComponent().getClassName());
        // The reader is started with cursortype 9, and the topic title is passed as chapter_title.
        assertEquals(9, hadiths.getIntExtra("cursortype", 0));
        assertEquals("Sample topic 1.1", hadiths.getStringExtra("chapter_title"));

        HadithActivity reader = Robolectric.buildActivity(HadithActivity.class, hadiths).setup().get();
        CursorAdapter list = (CursorAdapter) ((ListView) reader.findViewById(R.id.listview_hadith)).getAdapter();
        for (int i = 0; i < 300 && list.getCursor() == null; i++) idle();   // the reader's loader runs in the background
        Cursor shown = list.getCursor();
        // Subject 1, topic 1.1 holds the sample rows whose id is a multiple of 6, plus row 40000.
        assertEquals(28760 / 6 + 1, shown.getCount());
        while (shown.moveToNext()) {
            long id = shown.getLong(shown.getColumnIndex("id"));
            // The id is put in the failure message so that an unexpected row names itself.
            assertTrue("id " + id, id % 6 == 0 || id == 40000);
        }
    }
}
