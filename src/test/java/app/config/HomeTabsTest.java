/*
 * Checks the home screen's TabLayout under Robolectric. startHome brings MainActivity up, accepts
 * the privacy dialog if it is shown, and waits for the TabsFragment in content_frame_books, which
 * tabs then returns. The test selects each tab in turn and compares the pager position, the page
 * fragment's class, the action bar title and every tab icon's tint.
 */
package app.config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.design.widget.TabLayout;

import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.MainActivity;
import com.peltenex.peltenex.bookmark.BookmarkCategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home tabs, their pages and icons, and the title and tint that follow the selected tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /** Starts MainActivity as the launcher does, agrees to the privacy dialog and waits for the home tabs. */
    static ActivityController<MainActivity> startHome() throws Exception {
        Host.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        android.app.AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        // The button is pressed only if the dialog is still showing, so a run where it was already
        // accepted goes straight on.
        if (privacy != null && privacy.isShowing()) privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tabs fragment is not present right after setup, so the loop idles and sleeps up to
        // 500 times, about 10 s. If the fragment never appears, the loop simply ends and later
        // calls see null.
        for (int i = 0; i < 500 && main.getSupportFragmentManager().findFragmentById(R.id.content_frame_books) == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    static TabsFragment tabs(MainActivity main) {
        return (TabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame_books);
    }

    @Test
    public void tabsShowTheirPagesAndIconsAndTheSelectedTabSetsTitleAndTint() throws Exception {
        MainActivity main = startHome().get();
        TabsFragment tabs = tabs(main);
        TabLayout layout = tabs.tabLayout;
        assertEquals(4, layout.getTabCount());
        int[] icons = {R.drawable.ic_books, R.drawable.ic_subject_wise, R.drawable.ic_bookmark, R.drawable.ic_last_read_position};
        int[] titles = {R.string.alhadis, R.string.hadis_cat, R.string.bookmark, R.string.last_read_hadis};
        Class<?>[] pages = {BookFragment.class, CategoryFragment.class, BookmarkCategoryFragment.class, LastReadFragment.class};
        PorterDuffColorFilter white = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // The selected tab is tinted white and the others this green, both with SRC_IN, so each
        // icon keeps its own shape and alpha.
        PorterDuffColorFilter green = new PorterDuffColorFilter(Color.parseColor("#97E6AD"), PorterDuff.Mode.SRC_IN);
        for (int i = 0; i < 4; i++)
            assertEquals(icons[i], shadowOf(layout.getTabAt(i).getIcon()).getCreatedFromResId());
        assertEquals(white, layout.getTabAt(0).getIcon().getColorFilter());
        assertEquals(green, layout.getTabAt(3).getIcon().getColorFilter());

        // The order 1, 2, 3, 0 ends on the starting tab, so selecting 0 is a real change after the
        // others.
        for (int selected : new int[] {1, 2, 3, 0}) {
            layout.getTabAt(selected).select();
            shadowOf(getMainLooper()).idle();
            assertEquals(selected, tabs.viewPager.getCurrentItem());
            // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
            // position, so this tag finds the fragment for the selected position.
            assertEquals(pages[selected], tabs.getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + selected).getClass());
            assertEquals(main.getString(titles[selected]), main.getSupportActionBar().getTitle().toString());
            for (int i = 0; i < 4; i++)
                assertEquals(i == selected ? white : green, layout.getTabAt(i).getIcon().getColorFilter());
        }
    }
}
