/*
 * Checks what each item of MainActivity's navigation drawer does. The helpers select an item by
 * id, run the main looper, and take the next activity intent MainActivity started; its "index"
 * extra chooses the InfoActivity page. That same intent then builds InfoActivity, whose list rows
 * and detail fragment are read back. setUp prepares the host and the saved settings before each
 * test, so MainActivity opens as on a later run rather than a first one.
 */
package app.ui.listener;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.MainActivity;
import com.peltenex.peltenex.activity.SettingsActivity;
import com.peltenex.peltenex.utilities.InfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer's items, and the information pages they open. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Providers and the backend address must be in place before MainActivity is created.
        Host.start();
        // firstRun false marks a later start rather than a first run. commit writes the values at
        // once, before the activity reads them.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("show_privacy_alert", true)
                .putBoolean("firstRun", false).putInt("dbVersion", 16).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each pick sees what its own item
     * started, or null when the item opens no activity.
     */
    private Intent pick(int id) {
        main.navigationView.getMenu().performIdentifierAction(id, 0);
        // Idling runs whatever the selection posted to the main looper before the started intent
        // is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static InfoActivity open(Intent intent) {
        // setup takes the activity through create, start and resume. Idling afterwards lets posted
        // work, such as fragment transactions, finish.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return info;
    }

    private static ListView list(InfoActivity info) {
        ListView list = (ListView) info.findViewById(R.id.list_info);
        // A ListView creates its child rows only during layout, so without this pass getChildAt
        // would return null.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String details(InfoActivity info) {
        // The detail text lives in the fragment placed in content_frame_info, not in the
        // activity's own layout.
        return ((TextView) info.getFragmentManager().findFragmentById(R.id.content_frame_info).getView()
                .findViewById(R.id.text_desc)).getText().toString();
    }

    @Test
    public void bookInfoListsTheBooksAndOpensABooksPage() {
        Intent intent = pick(R.id.bookinfo);
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        // The book info item opens page 1.
        assertEquals(1, intent.getIntExtra("index", 0));

        InfoActivity info = open(intent);
        assertEquals("Book info", info.getSupportActionBar().getTitle());
        ListView books = list(info);
        // There are four books, and row 1 is the second of them.
        assertEquals(4, books.getAdapter().getCount());
        assertEquals("Sample book 2", ((TextView) books.getChildAt(1).findViewById(R.id.text_title)).getText().toString());
        // The row click is followed by idling so the detail fragment is shown before the subtitle
        // and text are read.
        books.performItemClick(books.getChildAt(1), 1, books.getAdapter().getItemId(1));
        shadowOf(getMainLooper()).idle();
        assertEquals("Sample book 2", info.getSupportActionBar().getSubtitle());
        // The detail text is the title, a newline, then the description.
        assertEquals("Sample book 2\nAbout this book.", details(info));

        // Back clears the subtitle (Robolectric's Activity.onBackPressed then only finishes; a device pops the page).
        info.onBackPressed();
        assertNull(info.getSupportActionBar().getSubtitle());
    }

    @Test
    public void eachItemOpensItsPage() {
        int[] ids = {R.id.authorinfo, R.id.aboutus, R.id.help, R.id.contact, R.id.action_donate, R.id.action_address,
                R.id.action_credit, R.id.topapps};
        // This array runs parallel to ids: the item at each position opens the page number at the
        // same position. Both arrays must therefore keep the same length and order.
        int[] indexes = {3, 4, 5, 6, 7, 8, 9, 10};
        for (int i = 0; i < ids.length; i++) assertEquals(indexes[i], pick(ids[i]).getIntExtra("index", 0));

        // Authenticity goes through MainActivity.openInfoActivity, from the application context.
        Intent authenticity = pick(R.id.authenticity);
        assertEquals(InfoActivity.class.getName(), authenticity.getComponent().getClassName());
        // Authenticity opens page 2, whose list holds three grades.
        assertEquals(2, authenticity.getIntExtra("index", 0));
        InfoActivity grades = open(authenticity);
        ListView list = list(grades);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        shadowOf(getMainLooper()).idle();
        // The grade's name and its description are joined by a newline, as on the book page.
        assertEquals("Sahih\nSample description of this grade.", details(grades));

        // A page can also be opened straight from an intent that carries only the index, without
        // going through the drawer.
        InfoActivity authors = open(new Intent(app, InfoActivity.class).putExtra("index", 3));
        assertEquals("Sample writer one", ((TextView) list(authors).getChildAt(0).findViewById(R.id.text_title)).getText().toString());

        InfoActivity help = open(new Intent(app, InfoActivity.class).putExtra("index", 5));
        assertEquals("Help", help.getSupportActionBar().getTitle());
        assertTrue(details(help).startsWith("Help\nOpen a book"));
    }

    @Test
    public void privacyRateShareAndSettings() {
        // The privacy item starts no activity, so pick returns null; it shows a dialog instead.
        assertNull(pick(R.id.privacy_policy));
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Privacy Policy", shadowOf(privacy).getTitle().toString());
        assertTrue(shadowOf(privacy).getMessage().toString().startsWith("Privacy policy"));

        Intent rate = pick(R.id.rateapp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating and sharing carry the same app link resource, once as the view data and once as
        // the shared text.
        assertEquals(app.getString(R.string.app_playstore_link), rate.getDataString());

        Intent share = pick(R.id.shareapp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.app_playstore_link), share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(SettingsActivity.class.getName(), pick(R.id.action_settings).getComponent().getClassName());
    }
}
