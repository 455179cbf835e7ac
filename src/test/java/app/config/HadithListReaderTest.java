/*
 * Drives the hadith reader's list mode under Robolectric. Each test opens HadithActivity on a
 * chapter or search intent through Reader, lets the main looper run, then reads rows back with two
 * helpers: list fetches the HadithListFragment in content_frame_hadithlist, and row takes the
 * ViewHolder tagged on a visible list child. The menu helper opens a row's overflow popup and
 * clicks an item by its label. clip then reads what a copy item left on the clipboard, so the
 * copy, share, report and screenshot checks all go through the same popup. Some tests change the
 * hadiths table, a preference or the static HadithListFragment.pendingSave flag before opening the
 * reader, so the reader starts from that changed state.
 */
package app.config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.chapter.list.HadithAdapter;
import app.data.HadisDatabase;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The reader in list mode (HadithListFragment + HadithAdapter), opened from a chapter as the user opens it. */
@RunWith(RobolectricTestRunner.class)
public class HadithListReaderTest {

    /**
     * Robolectric's application context, used here for the database, the default preferences and
     * the clipboard service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Valid only while the activity shows list mode; any other fragment in that frame makes the
     * cast throw ClassCastException.
     */
    private static HadithListFragment list(HadithActivity activity) {
        return (HadithListFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame_hadithlist);
    }

    /**
     * child counts the ListView's laid-out children, not adapter positions, so only rows currently
     * on screen can be reached this way.
     */
    private static HadithAdapter.ViewHolder row(HadithActivity activity, int child) {
        return (HadithAdapter.ViewHolder) list(activity).listView.getChildAt(child).getTag();
    }

    /** Opens the overflow menu of a row and clicks the item with the label. */
    private static void menu(HadithAdapter.ViewHolder row, String label) {
        // The popup is shown as a Dialog, so the latest dialog after the click is this row's menu;
        // its entries are PopupMenuItem objects in the lvPw list.
        row.overflowButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog.findViewById(R.id.lvPw);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((app.model.PopupMenuItem) items.getAdapter().getItem(i)).label.equals(label)) {
                items.performItemClick(null, i, i);
                // Idling the looper lets posted work, such as the clipboard write or the
                // dismissal, finish before the check; each item action must also close the popup.
                shadowOf(getMainLooper()).idle();
                assertFalse(dialog.isShowing());
                return;
            }
        }
        // Reached only when no label matches, so a renamed item fails the test here instead of
        // skipping the action unnoticed.
        throw new AssertionError("no menu item " + label);
    }

    private String clip() {
        // Reads the text of the first clip item, so a copy action must have run earlier in the
        // test.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void listShowsTheChapterHadithsAndTheMenuCopiesTheBengaliText() throws Exception {
        Intent chapter = Reader.chapterOne(1);
        // Clears the Arabic text of row 2 before the reader opens, so the loader sees the change;
        // the recycled-view check at the end of this test relies on it.
        new HadisDatabase(app).database.execSQL("UPDATE hadiths SET ar = NULL WHERE rowid = 2");   // no Arabic text
        HadithActivity activity = Reader.open(chapter);
        // 200 ms of looper time lets the loaded cursor reach the adapter and the list lay out its
        // rows.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("Sample book 1", activity.getSupportActionBar().getTitle());
        assertEquals("Sample chapter 1", activity.getSupportActionBar().getSubtitle());
        // One adapter entry per hadith of the chapter: 719 in the sample data.
        assertEquals(719, list(activity).adapter.getCount());

        HadithAdapter.ViewHolder first = row(activity, 0);
        // The first row starts a section, so the section header, its title and its preface are
        // shown above the hadith.
        assertEquals(View.VISIBLE, first.sectionLayout.getVisibility());
        assertEquals("1.1 Sample section 1.1", first.sectionTitleView.getText().toString());
        assertEquals("Sample preface of section 1.1", first.prefaceView.getText().toString());
        // The hadith number is shown in Bengali digits, with the book name on the next line.
        assertEquals("Hadith no. ১\nSample book 1", first.hadithTitleView.getText().toString());
        assertEquals("Sample narrator 2 narrated", first.narratorView.getText().toString());
        assertEquals("نَصٌّ تَجْرِيبِيٌّ 1", first.arabicView.getText().toString());
        assertEquals("Sample text 1 about charity and kindness.", first.bodyView.getText().toString());
        assertEquals("Hasan", first.sahihView.getText().toString());

        menu(first, "বাংলা কপি");
        // The Bengali copy joins narrator and body with blank lines, then a two-space line, then
        // book with number, grade and source, each on its own line.
        assertEquals("Sample narrator 2 narrated\n\nSample text 1 about charity and kindness.\n  \n\n"
                + "Sample book 1, হাদিস নং ১\nহাদিসের মান: Hasan\nSource: Hadiths source", clip());

        // The second hadith, bound to the first row's view, shows no Arabic text.
        HadithListFragment fragment = list(activity);
        // Binding position 1 into row 0's view checks that a reused view hides the Arabic field
        // for a hadith without Arabic, instead of keeping the visibility left by the earlier
        // binding.
        View recycled = fragment.adapter.getView(1, fragment.listView.getChildAt(0), fragment.listView);
        assertEquals(View.GONE, ((HadithAdapter.ViewHolder) recycled.getTag()).arabicView.getVisibility());
    }

    @Test
    public void menuCopiesArabicOrAllAndSharesTextImageAndReport() throws Exception {
        HadithActivity activity = Reader.open(Reader.chapterOne(1));
        HadithAdapter.ViewHolder first = row(activity, 0);

        // The Arabic copy starts with the Arabic text, followed directly by the book reference.
        menu(first, "এরাবিক কপি");
        assertTrue(clip().startsWith("نَصٌّ تَجْرِيبِيٌّ 1\n\nSample book 1, হাদিস নং ১\n"));
        menu(first, "সম্পূর্ণ হাদিস কপি");
        // The full copy puts the Arabic first, then the narrator line with a colon, then the body.
        assertTrue(clip().startsWith("نَصٌّ تَجْرِيبِيٌّ 1\n\nSample narrator 2 narrated:\n\nSample text 1"));

        menu(first, "শেয়ার");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is compared with the clipboard as the full copy above left it, so
        // reordering these steps changes what is compared.
        assertEquals(clip(), share.getStringExtra(Intent.EXTRA_TEXT));

        menu(first, "রিপোর্ট করুন");
        // The report item starts an intent that wraps the mail intent in EXTRA_INTENT. The mail
        // subject carries the hadith number in Bengali digits, and the body ends with an empty
        // prompt for the user to fill in.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("report@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("রিপোর্ট: ১", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("যে সমস্যাটি ধরা পড়েছে: "));

        // The storage permission is granted first so the screenshot path can write its image file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(first, "স্ক্রিন শেয়ার");
        // The image is produced outside the test's direct flow, so the test polls until an
        // activity start is recorded before reading it.
        Reader.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent image = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", image.getType());
        Uri file = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri goes through the app's file provider, and the same file must exist with
        // content in the external cache directory.
        assertEquals("content://com.peltenex.peltenex.fileprovider/shared/hadith_111011.jpg", file.toString());
        assertTrue(new java.io.File(activity.getExternalCacheDir(), "hadith_111011.jpg").length() > 0);
    }

    @Test
    public void quranReferenceInANoteOpensTheQuranAppOrOffersTheStore() throws Exception {
        HadithActivity activity = Reader.open(Reader.chapterOne(1));
        // On-screen row 4 is the sample row whose footnote carries a Quran reference.
        TextView note = row(activity, 4).footNoteView;
        assertEquals("Note:\nSample note, see 2/255", note.getText().toString());
        Spanned text = (Spanned) note.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one link is expected, spanning only the sura/aya pair and none of the text
        // around it.
        assertEquals(1, links.length);
        assertEquals("2/255", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        links[0].onClick(note);
        // With activity checking off, the Quran intent is simply recorded as started; its extras
        // split 2/255 into SURA 2 and AYA 255.
        Intent quran = shadowOf(activity).getNextStartedActivity();
        assertEquals("quran.intent.action.QURAN", quran.getAction());
        assertEquals(2, quran.getIntExtra("SURA", 0));
        assertEquals(255, quran.getIntExtra("AYA", 0));

        // Turning on activity checking makes a start with no matching activity fail, which sends
        // the same click down the path that shows a dialog offering the store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        links[0].onClick(note);
        android.support.v7.app.AlertDialog offer = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Checking is turned off again before the positive button is pressed, so the store intent
        // is recorded instead of failing as well.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("market://details?id=com.greentech.quran", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sectionHeaderOnlyStartsASectionAndSearchHidesItAndHighlights() throws Exception {
        // commit rather than apply, so the preference is written before the reader reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showarabic", false).commit();
        HadithActivity activity = Reader.open(Reader.chapterOne(1));
        HadithListFragment fragment = list(activity);
        // Row 1 is in the same section as row 0, so the header is not repeated.
        assertEquals(View.GONE, row(activity, 1).sectionLayout.getVisibility());
        assertEquals(View.GONE, row(activity, 0).arabicView.getVisibility());
        // Position 360 is not on screen, so it is bound directly through the adapter. It is the
        // first hadith of section 1.2, and that section shows no preface.
        HadithAdapter.ViewHolder second = (HadithAdapter.ViewHolder)
                fragment.adapter.getView(360, null, fragment.listView).getTag();
        assertEquals(View.VISIBLE, second.sectionLayout.getVisibility());
        assertEquals("1.2 Sample section 1.2", second.sectionTitleView.getText().toString());
        assertEquals(View.GONE, second.prefaceView.getVisibility());

        // Cursortype 4 is the type the search dialog sends when neither match box is ticked;
        // selectedcollections limits the search to book 1.
        Intent search = new Intent(app, HadithActivity.class).putExtra("SEARCH_TEXT", "charity")
                .putExtra("selectedcollections", "1").putExtra("cursortype", 4);
        HadithActivity found = Reader.open(search);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        HadithAdapter.ViewHolder hit = row(found, 0);
        // Search results show no section header, and matched words in the body carry a
        // ForegroundColorSpan.
        assertEquals(View.GONE, hit.sectionLayout.getVisibility());
        Spanned body = (Spanned) hit.bodyView.getText();
        ForegroundColorSpan[] marks = body.getSpans(0, body.length(), ForegroundColorSpan.class);
        assertEquals("charity", body.subSequence(body.getSpanStart(marks[0]), body.getSpanEnd(marks[0])).toString());
        // The subtitle starts with the result count in Bengali digits, followed by a fixed suffix.
        assertTrue(found.getSupportActionBar().getSubtitle().toString()
                .startsWith(App.toBengaliDigits("" + list(found).adapter.getCount()) + " \u099f\u09bf "));

        // A bracket in the query is highlighted as typed, not read as a pattern.
        HadithActivity bracket = Reader.open(new Intent(search).putExtra("SEARCH_TEXT", "charity (").putExtra("cursortype", 5));
        // Type 5 with "charity (" finds as many rows as the plain search, so the stray bracket
        // neither throws nor narrows the match.
        assertEquals(list(found).adapter.getCount(), list(bracket).adapter.getCount());
        // A chapter's pending save, paused on a search that found nothing.
        HadithListFragment.pendingSave = true;
        // The flag is static, so it carries across activities; a search that finds nothing is
        // opened while the flag is set.
        ActivityController<HadithActivity> none = Robolectric.buildActivity(HadithActivity.class, new Intent(search).putExtra("SEARCH_TEXT", "xyzzy")).setup();
        // Waits until the reader has finished loading, so the pause happens after the empty result
        // is in place.
        Reader.waitFor(() -> Reader.loaded(none.get()));
        none.pause();
        // Pausing the empty search clears the flag.
        assertFalse(HadithListFragment.pendingSave);
    }

    @Test
    public void bookmarkButtonAddsToAFolderAndTheIconFollows() throws Exception {
        HadithActivity activity = Reader.open(Reader.chapterOne(1));
        HadithAdapter.ViewHolder first = row(activity, 0);
        // A hadith that is not bookmarked shows the white bookmark drawable.
        assertEquals(R.drawable.ic_bookmark_new_white, shadowOf(first.bookmarkButton.getDrawable()).getCreatedFromResId());
        first.bookmarkButton.performClick();
        android.support.v7.app.AlertDialog folders = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The folder picker lists folder 1 first, and picking it files the hadith there.
        assertEquals(App.bookmark.getFolder(1).getName(), folders.getListView().getAdapter().getItem(0));
        folders.getListView().performItemClick(null, 0, 0);
        // The insert runs in the background, so the test polls until it is stored, then gives the
        // UI two seconds to refresh.
        Reader.waitFor(() -> Reader.inFolder(1, 1));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The list is laid out again and row 0 fetched again, since the old ViewHolder may no
        // longer show that row.
        Reader.layout(activity);
        assertEquals(R.drawable.ic_bookmark_new, shadowOf(row(activity, 0).bookmarkButton.getDrawable()).getCreatedFromResId());
    }
}
