/*
 * Walks the donation screens the way a user reaches them, from the book list's donate card through
 * the donate, type and payment screens. Each screen is built from the intent the previous click
 * started, so its extras arrive as on a device. Further tests cover MailActivity's field checks
 * and the card email dialog, which sends the address to the local backend before opening the
 * browser. Others cover behaviour without a network and the buttons of the bundled donation page,
 * whose JavaScript bridges a custom WebView shadow captures. setUp runs before each test so the
 * backend and network client are ready.
 */
package com.peltenex.peltenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.network.ApiClient;

import com.peltenex.peltenex.Host;
import com.peltenex.peltenex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The donation screens, from the book list's donate card, and the feedback mail. */
@RunWith(RobolectricTestRunner.class)
public class DonationScreensTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        ApiClient.retrofit = null; // built against the local backend that Host.start() points at
    }

    /**
     * Depth-first search that returns the first view with the id that is shown, meaning visible
     * with all its ancestors visible and attached; hidden views with the same id are passed over.
     */
    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /** The activity started by the last click, started the way Android starts it. */
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        // Reading the next started intent also removes it, so a later call sees only what the next
        // click starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Passing the started intent to buildActivity gives the new screen the same extras Android
        // would give it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static String toastText() {
        // The toast carries a custom view, so its message is read from that view's R.id.text
        // TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void donateCardLeadsThroughTheDonationScreensToTheMail() throws Exception {
        // a later start: privacy agreed, database loaded
        RuntimeEnvironment.getApplication().getSharedPreferences("com.peltenex.peltenex", Context.MODE_PRIVATE).edit()
                .putBoolean("show_privacy_alert", true).putBoolean("firstRun", false).putInt("dbVersion", 16).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup frame = main.findViewById(R.id.content_frame_books);
        // The book list fills in asynchronously. The loop idles the main looper and waits 50 ms
        // per round, for up to 200 rounds or about ten seconds, until the donate card is shown.
        for (int i = 0; i < 200 && find(frame, R.id.llDonate) == null; i++) { shadowOf(getMainLooper()).idle(); Thread.sleep(50); }
        find(frame, R.id.llDonate).performClick();

        DonateUsActivity donateUs = started(main, DonateUsActivity.class);
        donateUs.findViewById(R.id.btnDonateUs).performClick();
        DonationTypeActivity type = started(donateUs, DonationTypeActivity.class);
        // This extra tells the type screen it was opened for donating.
        assertEquals("donate", type.getIntent().getStringExtra("nav_content_key"));

        type.findViewById(R.id.btnMonthly).performClick();
        MonthlyDonationActivity monthly = started(type, MonthlyDonationActivity.class);
        // each screen holds only its own buttons
        assertNull(monthly.findViewById(R.id.btnMail));
        assertNull(monthly.findViewById(R.id.btnFb));
        monthly.findViewById(R.id.btnBkash).performClick();
        DonationFormWebView form = started(monthly, DonationFormWebView.class);
        // The btnBkash button hands the form screen "kash" as its source.
        assertEquals("kash", form.getIntent().getStringExtra("from"));
        form.findViewById(R.id.tvBtn).performClick();
        // The form's button opens the link held in app_playstore_link_quran.
        assertEquals(form.getString(R.string.app_playstore_link_quran), shadowOf(form).getNextStartedActivity().getDataString());

        // The type screen is still alive, so the one-time path starts from it after the monthly
        // path.
        type.findViewById(R.id.btnOneTime).performClick();
        DonationActivity oneTime = started(type, DonationActivity.class);
        assertNull(oneTime.findViewById(R.id.btnBkash));
        assertNull(oneTime.findViewById(R.id.btnCard));
        oneTime.findViewById(R.id.btnFb).performClick();
        assertEquals("https://www.messenger.com/t/example.page", shadowOf(oneTime).getNextStartedActivity().getDataString());
        oneTime.findViewById(R.id.btnMail).performClick();
        MailActivity mail = started(oneTime, MailActivity.class);

        mail.nameField.setText("Abdul Karim");
        mail.phoneField.setText("01700000000");
        mail.emailField.setText("karim@mail.example");
        mail.subjectField.setText("Feedback");
        mail.bodyField.setText("A good app");
        mail.sendButton.performClick();
        // The mail goes out wrapped in a chooser; the actual SENDTO intent is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(mail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:", send.getDataString());
        assertArrayEquals(new String[]{"feedback@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body puts name, phone and e-mail on their own lines, then a blank line before the
        // message.
        assertEquals("Name: Abdul Karim\nPhone: 01700000000\nE-Mail: karim@mail.example\n\nMessage: A good app",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mailRefusesNamePhoneAndBodyOfThreeCharactersInThatOrder() {
        MailActivity mail = Robolectric.buildActivity(MailActivity.class).setup().get();
        mail.nameField.setText("Ali");
        mail.phoneField.setText("017");
        mail.bodyField.setText("Hi!");
        mail.sendButton.performClick();
        // All three fields are too short at once, yet only the name is reported, so the name is
        // checked first. Each later step lengthens one field to four characters and moves the
        // refusal on to the next field.
        assertEquals("সঠিক নাম লিখুন", toastText());
        mail.nameField.setText("Alim");
        mail.sendButton.performClick();
        assertEquals("ফোন নাম্বারটি সঠিকভাবে লিখুন", toastText());
        mail.phoneField.setText("0170");
        mail.sendButton.performClick();
        assertEquals("মেসেজটি সঠিকভাবে লিখুন", toastText());
        // No check passed, so no chooser was started.
        assertNull(shadowOf(mail).getNextStartedActivity());

        // an emptied field is flagged when it loses focus; every field is emptied on return,
        // also with a second form screen open
        mail.phoneField.setText("");
        // onFocusChange is called directly with hasFocus false, as when the field loses focus.
        mail.onFocusChange(mail.phoneField, false);
        assertEquals("this field required", mail.phoneField.getError().toString());
        // A second MailActivity shows that clearing on resume touches only the resumed screen's
        // own fields.
        MailActivity other = Robolectric.buildActivity(MailActivity.class).setup().get();
        other.nameField.setText("Karim");
        mail.nameField.setText("Alim");
        mail.onResume();
        assertEquals("", mail.nameField.getText().toString());
        assertEquals("Karim", other.nameField.getText().toString());
    }

    @Test
    public void cardEmailReachesTheBackendThenTheBrowserAndSkipGoesStraightThere() throws Exception {
        MonthlyDonationActivity monthly = Robolectric.buildActivity(MonthlyDonationActivity.class).setup().get();
        monthly.findViewById(R.id.btnCard).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView contSkip = dialog.findViewById(R.id.tvContSkip);
        // With the email field empty the dialog offers to skip. Typing an address switches the
        // label to continue.
        assertEquals(monthly.getString(R.string.skip), contSkip.getText().toString());
        ((EditText) dialog.findViewById(R.id.etMail)).setText("donor@mail.example");
        assertEquals(monthly.getString(R.string.continuetodonate), contSkip.getText().toString());
        contSkip.performClick();
        Intent browser = null;
        // The backend call runs off the main thread. The loop idles and waits 25 ms per round, for
        // up to 200 rounds, until the browser intent appears.
        for (int i = 0; i < 200 && (browser = shadowOf(monthly).getNextStartedActivity()) == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle(); // off Android, Retrofit answers on its own thread, which posts the dismiss
        // The local backend keeps each received address as a key of its donors map.
        assertTrue(Host.backend.donors.containsKey("donor@mail.example"));
        assertEquals("https://donate-site.example/donation", browser.getDataString());
        assertFalse(dialog.isShowing());

        // A second dialog, left empty, skips the backend: the browser intent is there at once and
        // the dialog is closed.
        monthly.findViewById(R.id.btnCard).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tvContSkip).performClick();
        assertEquals("https://donate-site.example/donation", shadowOf(monthly).getNextStartedActivity().getDataString());
        assertFalse(second.isShowing());
    }

    @Test
    public void withoutNetworkBkashAndCardOnlyToast() {
        // With no active network the app sees itself as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MonthlyDonationActivity monthly = Robolectric.buildActivity(MonthlyDonationActivity.class).setup().get();
        monthly.findViewById(R.id.btnBkash).performClick();
        // Without a network btnBkash only shows a toast.
        assertEquals("আপনার ইন্টারনেট কানেকশনটি চেক করে নিন", toastText());
        monthly.findViewById(R.id.btnCard).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMail)).setText("offline@mail.example");
        // With an address typed, continuing fails: after idling lets the toast post, the dialog
        // stays open with the connection error and no browser is started.
        dialog.findViewById(R.id.tvContSkip).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(monthly.getString(R.string.internet_connection_error), toastText());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(monthly).getNextStartedActivity());
    }

    /** A WebView that keeps what the page sees: the bridges present when it is loaded. */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        /**
         * The map is static and never cleared, so it holds the bridges seen at the latest load in
         * this JVM; the test reads it right after building the activity.
         */
        static final Map<String, Object> seen = new HashMap<>();
        @Implementation
        protected void loadUrl(String url) {
            // The bridges are read before delegating, so the base shadow still records the load
            // for getLastLoadedUrl.
            seen.put("btnMail", getJavascriptInterface("btnMail"));
            seen.put("btnFb", getJavascriptInterface("btnFb"));
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = PageShadow.class)
    public void donationPageButtonsCallTheActivitysBridges() throws Exception {
        DonationActivity oneTime = Robolectric.buildActivity(DonationActivity.class).setup().get();
        WebView wv = oneTime.webView;
        assertEquals("file:///android_asset/donate.html", shadowOf(wv).getLastLoadedUrl());
        String page;
        // The \A delimiter matches only at the start of input, so the single token next returns is
        // the whole file.
        try (InputStream in = oneTime.getAssets().open("donate.html")) { page = new Scanner(in, "UTF-8").useDelimiter("\\A").next(); }
        assertTrue(page.contains("btnMail.performClick(") && page.contains("btnFb.performClick("));
        // Robolectric runs no JavaScript, so the test calls each bridge the way the page's button
        // would.
        bridge(PageShadow.seen.get("btnMail"));
        assertEquals(MailActivity.class.getName(), shadowOf(oneTime).getNextStartedActivity().getComponent().getClassName());
        bridge(PageShadow.seen.get("btnFb"));
        assertEquals("https://www.messenger.com/t/example.page", shadowOf(oneTime).getNextStartedActivity().getDataString());
    }

    /** What the page's button does: the JavaScript bridge's performClick. */
    private static void bridge(Object target) throws Exception {
        // Reflection reaches performClick(String) on whatever class the bridge object has.
        // setAccessible lets the call go through when that class itself is not public.
        Method click = target.getClass().getMethod("performClick", String.class);
        click.setAccessible(true);
        // Any string serves as the argument here; the checks look only at the intent that was
        // started.
        click.invoke(target, "x");
    }
}
