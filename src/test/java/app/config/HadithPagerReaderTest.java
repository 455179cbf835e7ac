/*
 * Drives the hadith reader's pager mode under Robolectric. Tests open HadithActivity on chapter
 * intents through Reader, then inspect the HadithPagerFragment: its pages (found by the tag
 * "content" plus the index), its seek bar and its number label. The touch helper builds
 * multi-pointer MotionEvents from x,y pairs, so seek-bar drags, two-finger pinches and one-finger
 * swipes are dispatched the way a device would send them. The text-size checks read the default
 * SharedPreferences and the static Settings.fontSize after a pinch. The bookmark checks wait for
 * the background insert before reading the icon.
 */
package app.config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.hadith.support.Settings;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The reader in pager mode (HadithPagerFragment + HadithPagerAdapter), opened from a chapter. */
@RunWith(RobolectricTestRunner.class)
public class HadithPagerReaderTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static HadithPagerFragment pager(HadithActivity activity) {
        return (HadithPagerFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame_hadithlist);
    }

    private static View page(HadithActivity activity, int index) {
        // Pages are looked up by tag, so only pages the pager has already created can be found;
        // any other index gives null.
        return pager(activity).hadithPager.findViewWithTag("content" + index);
    }

    private static String text(View page, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // page lacks that view.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds one x,y pair per pointer, and an odd trailing value is ignored. Pointer ids
        // equal their index, so index 1 in a POINTER_DOWN or POINTER_UP action names the second
        // finger.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0x1002, 0));
    }

    @Test
    public void pagerShowsOneHadithAPageAndTheLabelFollowsTheSeekBar() throws Exception {
        HadithActivity activity = Reader.open(Reader.chapterOne(2));
        HadithPagerFragment fragment = pager(activity);
        // One page per hadith, 719 in the sample chapter, and the pager opens on the first.
        assertEquals(719, fragment.pagerAdapter.getCount());
        assertEquals(0, fragment.hadithPager.getCurrentItem());
        assertEquals("Hadith no. ১\nSample book 1", text(page(activity, 0), R.id.hadithtitle));
        assertEquals("Sample text 2 about fasting and kindness.", text(page(activity, 1), R.id.bodyText));
        // The label shows the 1-based position over the total in Bengali digits, here 1 of 719.
        assertEquals("১/৭১৯", fragment.numberView.getText().toString());

        View bar = fragment.seekBar;
        float y = bar.getHeight() / 2f;
        // The drag runs from a quarter to half of the bar's width; the middle of positions 0 to
        // 718 is 359, hence the 300 to 400 window below.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f, y);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y);
        shadowOf(getMainLooper()).idle();
        int progress = fragment.seekBar.getProgress();
        assertTrue(progress > 300 && progress < 400);
        // The label and the pager both follow the seek bar: position p shows p+1 over 719 and page
        // p.
        assertEquals(App.toBengaliDigits((progress + 1) + "/719"), fragment.numberView.getText().toString());
        assertEquals(progress, fragment.hadithPager.getCurrentItem());
    }

    @Test
    public void pinchOverTheTextEnlargesItWithoutTurningThePageAndASwipeStillTurnsIt() throws Exception {
        HadithActivity activity = Reader.open(Reader.chapterOne(2));
        HadithPagerFragment fragment = pager(activity);
        TextView body = page(activity, 0).findViewById(R.id.bodyText);
        TextView arabic = page(activity, 0).findViewById(R.id.arabicText);
        float before = body.getTextSize();
        int[] at = new int[2];
        body.getLocationInWindow(at);
        // y is the vertical middle of the body text in window coordinates, so events sent to the
        // decor view land on the text.
        float y = at[1] + body.getHeight() / 2f;

        // a sideways pinch over the page's text, through the window as a user's fingers go
        View window = activity.getWindow().getDecorView();
        touch(window, MotionEvent.ACTION_DOWN, 440, y);
        // The second finger goes down at x 640, 200 px from the first. The moves then widen the
        // spread from 240 to 640 in 40 px steps around x 540, which is a zoom-in gesture.
        touch(window, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 440, y, 640, y);
        for (int spread = 240; spread <= 640; spread += 40) {
            touch(window, MotionEvent.ACTION_MOVE, 540 - spread / 2f, y, 540 + spread / 2f, y);
        }
        // The second finger lifts at 220 and 860, the last spread, and then the first finger
        // lifts.
        touch(window, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 220, y, 860, y);
        touch(window, MotionEvent.ACTION_UP, 220, y);
        // One second of looper time lets the new size be saved and applied.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // 18 is the default read when the key is absent. Settings.fontSize holds the offset from
        // 18, so a saved size of 22 means a fontSize of 4.
        int size = prefs.getInt("text_font_size", 18);
        assertTrue(size > 18);
        assertEquals(size - 18, Settings.fontSize);
        assertTrue(body.getTextSize() > before);
        // The pinch must not move the pager: it stays on page 0 with no horizontal scroll.
        assertEquals(0, fragment.hadithPager.getCurrentItem());
        assertEquals(0, fragment.hadithPager.getScrollX());
        int arabicSize = prefs.getInt("defaultArabicFontSize", 26);
        assertTrue(arabicSize > 26);
        // The Arabic size is stored in sp, so the view's pixel size equals that value times
        // scaledDensity.
        assertEquals(arabicSize * app.getResources().getDisplayMetrics().scaledDensity, arabic.getTextSize(), 0.01);

        // one finger still turns the page (the window laid out at phone size again after the text grew)
        Reader.layout(activity);
        // A leftward drag from 900 to 100 in 40 px steps turns the pager to page 1.
        touch(window, MotionEvent.ACTION_DOWN, 900, y);
        for (int x = 860; x >= 100; x -= 40) touch(window, MotionEvent.ACTION_MOVE, x, y);
        touch(window, MotionEvent.ACTION_UP, 100, y);
        assertEquals(1, fragment.hadithPager.getCurrentItem());
    }

    @Test
    public void opensAtTheRequestedSectionOrHadith() throws Exception {
        Intent chapter = Reader.chapterOne(2);
        // section_id 102 opens at the first hadith of that section, index 360, shown as 361 of
        // 719, and the seek bar follows.
        HadithActivity section = Reader.open(new Intent(chapter).putExtra("section_id", 102L));
        assertEquals(360, pager(section).hadithPager.getCurrentItem());
        assertEquals(360, pager(section).seekBar.getProgress());
        assertEquals("৩৬১/৭১৯", pager(section).numberView.getText().toString());

        // id 500 opens at index 499, with the label showing 500 of 719.
        HadithActivity hadith = Reader.open(new Intent(chapter).putExtra("id", 500L));
        assertEquals(499, pager(hadith).hadithPager.getCurrentItem());
        assertEquals("৫০০/৭১৯", pager(hadith).numberView.getText().toString());
    }

    @Test
    public void overflowMenuCopiesAndBookmarkButtonAddsToAFolder() throws Exception {
        HadithActivity activity = Reader.open(Reader.chapterOne(2));
        View first = page(activity, 0);
        first.findViewById(R.id.action_overflow).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The popup title joins the book name and the hadith number in Bengali digits.
        assertEquals("Sample book 1: ১", ((TextView) menu.findViewById(R.id.tvTitlePw)).getText().toString());
        ((ListView) menu.findViewById(R.id.lvPw)).performItemClick(null, 1, 1);
        // Item 1 of the popup is the Arabic copy here, since the clipboard starts with the Arabic
        // text followed by the reference.
        String clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip.startsWith("نَصٌّ تَجْرِيبِيٌّ 1\n\nSample book 1, হাদিস নং ১\n"));

        first.findViewById(R.id.action_bookmark).performClick();
        android.support.v7.app.AlertDialog folders = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        folders.getListView().performItemClick(null, 0, 0);
        // The bookmark insert runs in the background, so the test polls for it, then idles 1.8 s
        // for the icon to refresh.
        Reader.waitFor(() -> Reader.inFolder(1, 1));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        // The icon is read again from the same page view; once the hadith is filed, it shows the
        // non-white bookmark drawable.
        android.widget.ImageView icon = first.findViewById(R.id.action_bookmark);
        assertEquals(R.drawable.ic_bookmark_new, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
