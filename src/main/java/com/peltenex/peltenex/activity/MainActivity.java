/*
 * Hosts the app's main screen: onCreate sets up the toolbar and drawer, handles extras from a
 * tapped notification, sends the push token, and either loads the book list directly or first
 * shows the privacy dialog and runs DatabaseLoadTask, which fills App.books and App.bookTitles and
 * puts TabsFragment in the content frame. Several SharedPreferences files carry state across
 * launches: a close counter drives a review prompt on back press and a donation dialog at start,
 * an update counter limits the upgrade dialog, and a notification file holds one pending alert. A
 * local "changeTheme" broadcast recreates the activity. The dialog helpers build the notice,
 * payment, privacy, info and plain alerts used along these paths.
 */
package com.peltenex.peltenex.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.DonationDialogFragment;
import app.config.SearchDialogFragment;
import app.config.TabsFragment;
import app.data.BookDao;
import app.hadith.support.AppPreferences;
import app.hadith.support.BoldTagFormatter;
import app.hadith.support.db.ArabicTextResolver;
import app.model.DonationPrompt;
import app.model.PushResponse;
import app.network.ApiClient;
import app.network.ApiService;
import app.ui.listener.CancelReminderListener;
import app.ui.listener.DismissDialogListener;
import app.ui.listener.NavigationItemListener;
import app.ui.listener.OpenSettingsListener;

import util.ParcelUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.bookmark.Bookmark;
import com.peltenex.peltenex.utilities.InfoActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {
    /**
     * Set to the newest instance each time onCreate runs; being static, it stays reachable from
     * code that holds no reference to this activity.
     */
    public static Activity currentActivity = null;

    /**
     * Created in DatabaseLoadTask.onPreExecute and dismissed in onPostExecute; it stays null when
     * the book list is loaded directly in onCreate.
     */
    public ProgressDialog progressDialog;
    /**
     * appPrefs and dbPrefs both open the preferences file named after the package, so "firstRun",
     * "show_privacy_alert" and "dbVersion" all live in one file; both are null until onCreate
     * assigns them.
     */
    public SharedPreferences appPrefs = null;
    public SharedPreferences dbPrefs = null;
    public SharedPreferences defaultPrefs;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * The "appCloseCounterPrefs" file, opened in onCreate before any other use, holds CLOSECOUNT,
     * ISREVIEWED and is_donated; the editor is kept and reused for every commit.
     */
    public SharedPreferences closeCounterPrefs;
    public SharedPreferences.Editor closeCounterEditor;

    public boolean isReviewed;
    /**
     * Loaded from CLOSECOUNT in onCreate and raised by one on each exit through onBackPressed, so
     * it counts finished sessions.
     */
    public int closeCount;
    public boolean isDonated;

    /**
     * Recreates the activity when a local "changeTheme" broadcast arrives, so the views are
     * rebuilt with the new theme; registered in onCreate and unregistered in onDestroy.
     */
    public final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeTheme")) {
                recreate();
            }
        }
    };

    /**
     * Builds a title-less dialog from notice_pop for a reminder notification; touching outside
     * does not close it, so one of its three controls must be used. The text goes through
     * BoldTagFormatter and is set as spannable so the styling spans it returns are kept.
     */
    public final void showNoticeDialog(Context context, String title, String text) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        View layout = inflater.inflate(R.layout.notice_pop, null);

        Button btnDone = layout.findViewById(R.id.btnDone);
        Button btnCancel = layout.findViewById(R.id.btnRemindLater);

        TextView tvNotificationOff = layout.findViewById(R.id.tvNotificationOff);
        TextView tvText = layout.findViewById(R.id.tvText);
        TextView tvTitle = layout.findViewById(R.id.tvTitle);

        tvTitle.setText(title);
        CharSequence formattedText = BoldTagFormatter.formatBoldTags(text, context);
        tvText.setText(formattedText, TextView.BufferType.SPANNABLE);

        dialog.setContentView(layout);

        // Sized after setContentView, so the window wraps the inflated layout instead of taking
        // the default dialog width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // "Remind later" only closes the dialog, "done" goes to CancelReminderListener, and the
        // notification-off text opens settings through OpenSettingsListener; all three receive
        // this activity rather than the passed context.
        btnCancel.setOnClickListener(new DismissDialogListener(this, dialog));

        btnDone.setOnClickListener(new CancelReminderListener(this, dialog));

        tvNotificationOff.setOnClickListener(new OpenSettingsListener(this));

        dialog.show();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Tries the market: scheme first so the store app opens; when no app handles it, the
     * ActivityNotFoundException falls back to the web page for the same package id.
     */
    public final void openPlayStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Shown only when both strings are non-null, and it cannot be cancelled, so the user must
     * pick. Agree stores show_privacy_alert true and starts DatabaseLoadTask; Exit stores false
     * and finishes, so the next launch asks again.
     */
    public void showPrivacyDialog(String title, String message) {
        if (title != null && message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(title);

            builder.setMessage(Html.fromHtml(message));
            builder.setPositiveButton(
                    "Agree",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes synchronously, so the flag is on disk before the load
                            // task begins.
                            appPrefs.edit().putBoolean("show_privacy_alert", true).commit();
                            DatabaseLoadTask task = new DatabaseLoadTask();
                            task.execute();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            appPrefs.edit().putBoolean("show_privacy_alert", false).commit();
                            finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();
        }
    }

    /**
     * Decides on each back press whether to ask for a review before finishing. Every path ends in
     * finish(), and DonationPrompt.shown is reset so a later onCreate may show the donation dialog
     * again.
     */
    @Override
    public void onBackPressed() {

        if (closeCounterPrefs.contains("ISREVIEWED")) {
            isReviewed = closeCounterPrefs.getBoolean("ISREVIEWED", false);
        } else {
            isReviewed = false;
        }

        // The review prompt appears only while no review is recorded and closeCount is a multiple
        // of 7: counts 0, 7 and 14 prompt, while 1 to 6 exit silently, so the very first exit
        // already prompts.
        if (!isReviewed && closeCount % 7 == 0) {

            android.support.v7.app.AlertDialog.Builder exitDialog = new android.support.v7.app.AlertDialog.Builder(this);

            exitDialog.setIcon(R.drawable.ic_question_answer_black_24dp).setTitle(R.string.exit_dialog_title).setMessage(R.string.exit_dialog_message).setPositiveButton(R.string.exit_dialog_button_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reviewing records ISREVIEWED so the prompt never returns, opens the
                            // store, and finishes without raising the close count.
                            isReviewed = true;
                            closeCounterEditor.putBoolean("ISREVIEWED", isReviewed);
                            closeCounterEditor.commit();
                            openPlayStore();
                            finish();
                        }
                    }
            ).setNegativeButton(R.string.exit_dialog_button_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Declining counts this exit like a normal one, so the prompt comes back seven
                    // exits later.
                    closeCount++;
                    closeCounterEditor.putInt("CLOSECOUNT", closeCount);
                    closeCounterEditor.commit();

                    finish();
                }
            }).show();

        } else {

            // Saved with commit so the new count is on disk before the activity finishes and
            // onCreate reads it on the next launch.
            closeCount++;
            closeCounterEditor.putInt("CLOSECOUNT", closeCount);
            closeCounterEditor.commit();

            finish();
        }
        // The reset runs right after finish() is requested while the process may live on;
        // otherwise the static flag would block the donation dialog for the rest of the process.
        DonationPrompt.shown = false;
    }

    /**
     * Sends the push token to the backend: registers the device when it has no saved token, else
     * updates it; nothing is sent when the token is the saved push id.
     */
    public static void sendToken(Context context, String token) {
        final SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is a single space, so a first call with a real token never matches and
        // always continues.
        String savedPushId = defaultPrefs.getString("push_id", " ");
        if (savedPushId.equals(token)) {
            return;
        }

        // The device id sent is ANDROID_ID followed directly by the first build date from
        // AppPreferences.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String buildDate = AppPreferences.getInstance(context).getFirstBuildDate();

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<PushResponse> call;
        // Same single-space default: its length of 1 fails the length > 2 test and selects
        // registerDevice, while any stored server token longer than two characters selects
        // updateDevice, which sends it back.
        String savedToken = defaultPrefs.getString("token", " ");

        if (savedToken.length() > 2) {
            call = apiService.updateDevice(token, androidId + buildDate, savedToken);
        } else {
            call = apiService.registerDevice(token, androidId + buildDate);
        }

        // enqueue runs the call asynchronously; a failure or a non-200 status leaves both stored
        // values unchanged, so the next call with this token tries again.
        call.enqueue(new Callback<PushResponse>() {
                    @Override
                    public void onResponse(Call<PushResponse> call, Response<PushResponse> response) {

                        PushResponse pushResponse = response.body();

                        if (pushResponse != null) {

                            if (Integer.valueOf(pushResponse.statusCode) == 200) {
                                SharedPreferences.Editor editor = defaultPrefs.edit();
                                // Storing push_id makes the next call with the same token return
                                // early at the top of this method.
                                editor.putString("token", pushResponse.token);
                                editor.putString("push_id", pushResponse.pushId);
                                editor.commit();
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<PushResponse> call, Throwable t) {
                    }
                }

        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        currentActivity = this;

        closeCounterPrefs = getSharedPreferences("appCloseCounterPrefs", MODE_PRIVATE);
        closeCounterEditor = closeCounterPrefs.edit();

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("আল হাদিস");

        // Extras come from a tapped notification: "push_from_reminder" opens the notice dialog,
        // "push_from_fcm" does nothing here, and extras without push_from are read as title, body
        // and imageLink for the payment dialog.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String pushFrom = bundle.getString("push_from");
            if (pushFrom != null) {
                if (pushFrom.equals("push_from_reminder")) {
                    String title = bundle.getString("title");
                    String message = bundle.getString("notification_message");
                    String bkashNo = bundle.getString("bkash_or_rocket_no");
                    // the settings screen shows the donation-reminder switch once a number is known
                    if (bkashNo != null)
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("bkash_or_rocket_no", bkashNo).apply();
                    showNoticeDialog(this, title, message);
                } else if (pushFrom.equals("push_from_fcm")) {

                }
            } else {
                String title = bundle.getString("title");
                String message = bundle.getString("body");
                String imageLink = bundle.getString("imageLink");
                // A missing body or one of four characters or fewer shows no payment dialog;
                // "abcde", with 5 characters, shows it.
                if (message != null && message.length() > 4)
                    showPaymentDialog(this, title, message, imageLink);

            }
        }

        com.google.firebase.messaging.FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // The token arrives asynchronously; an unsuccessful task sends nothing, and the next
        // onCreate tries again.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {

                if (!task.isSuccessful()) {
                    return;
                }

                // Get the Instance ID token
                sendToken(MainActivity.this, task.getResult().getToken());
            }
        });


        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Registered on every creation and paired with the unregister in onDestroy, so a recreated
        // activity does not keep the old receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                themeReceiver,
                new IntentFilter("changeTheme")
        );


        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        }

        appPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        dbPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);


        // Chooses how the book list is loaded. A fresh install has no firstRun (read as false
        // here) and dbVersion 0, so it takes the else branch; once DatabaseLoadTask stores
        // dbVersion 16, later launches load directly on this thread.
        if (appPrefs.getBoolean("firstRun", false) || (dbPrefs.getInt("dbVersion", 0) == 16)) {

            // After a recreation the fragment manager restores TabsFragment itself, so adding it
            // again would stack a second copy.
            if (savedInstanceState == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                TabsFragment tabsFragment = new TabsFragment();
                String tag = TabsFragment.class.getName();
                ft.replace(R.id.content_frame_books, tabsFragment, tag);
                ft.commit();
            }

            final BookDao bookDao = new BookDao(this);
            // App.books is reset to an empty list first so that, if getBooks throws, the title
            // loop below runs zero times instead of working on old or missing data.
            App.books = new ArrayList<>();
            try {
                App.books = bookDao.getBooks();
            } catch (Exception e) {
            }

            App.bookTitles = new HashMap<>();
            // Maps each book id, narrowed to int, to its title; a later book with the same id
            // replaces the earlier title.
            for (int i = 0; i < App.books.size(); i++)
                App.bookTitles.put((int) App.books.get(i).id, App.books.get(i).title);

        } else {

            // Until the privacy dialog has been accepted it stands in front of the database load;
            // after acceptance the load starts at once.
            if (!appPrefs.getBoolean("show_privacy_alert", false)) {
                showPrivacyDialog("Privacy Policy", getString(R.string.privacy_policy));
            } else {
                DatabaseLoadTask task = new DatabaseLoadTask();
                task.execute();
            }
        }

        FirebaseInstanceId.getInstance().getToken();


        // A LINK extra is opened in a browser first; in both cases the alert appears only when
        // both the Title and message extras are present.
        if (getIntent().getExtras() != null) {
            if (getIntent().getStringExtra("LINK") != null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("LINK")));
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector leaves the intent resolved by its action, data
                // and BROWSABLE category alone.
                browserIntent.setComponent(null);
                browserIntent.setSelector(null);
                startActivity(browserIntent);
                showAlertDialog(getIntent().getStringExtra("Title"), getIntent().getStringExtra("message"));

            } else {
                showAlertDialog(getIntent().getStringExtra("Title"), getIntent().getStringExtra("message"));
            }


        }

        // After an app update, show the update dialog at most twice


        boolean isAppUpgraded = false;
        try {
            long firstInstallTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            long lastUpdateTime = getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
            // The two times differ only once the package has been updated after install, so a
            // fresh install skips the update dialog.
            isAppUpgraded = firstInstallTime != lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (isAppUpgraded) {
            SharedPreferences updatePrefs = getSharedPreferences("update", MODE_PRIVATE);
            int count = updatePrefs.getInt("up_count", 0);
            // Count 0 shows the dialog and stores 1, count 1 shows it and stores 2, and count 2 or
            // more skips it.
            if (count <= 1) {
                SharedPreferences.Editor updateEditor = updatePrefs.edit();
                updateEditor.putInt("up_count", count + 1);
                updateEditor.commit();
                ParcelUtils.showUpdateDialog(this);
            }

        }

        // Show the donation dialog when the close count is a multiple of five


        if (closeCounterPrefs.contains("CLOSECOUNT")) {
            closeCount = closeCounterPrefs.getInt("CLOSECOUNT", 0);
        } else {
            closeCount = 0;
        }

        if (closeCounterPrefs.contains("is_donated")) {
            isDonated = closeCounterPrefs.getBoolean("is_donated", false);
        } else {
            isDonated = false;
        }

        // Needs no recorded donation, a close count that is a multiple of 5 and above 2 (5, 10, 15
        // and so on), and no prompt yet in this process; a count of 0 passes the modulo test but
        // fails > 2. The static flag keeps a recreation in the same process from showing it twice.
        if (!isDonated && (closeCount % 5 == 0) && closeCount > 2 && !DonationPrompt.shown) {
            DonationPrompt.shown = true;
            DonationDialogFragment donationFragment = new DonationDialogFragment();
            donationFragment.show(getSupportFragmentManager(), "Search");
        }
        showPendingNotification();
    }


    /**
     * Does the first database setup off the main thread behind a progress dialog, then on the main
     * thread marks the database ready and shows the book tabs. It uses the outer activity's
     * preferences and progressDialog, so onCreate must have set appPrefs and dbPrefs before
     * execute() is called.
     */
    public class DatabaseLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {

            // Indeterminate and not cancellable, so the user waits until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("\u09b9\u09be\u09a6\u09bf\u09b8\u09c7\u09b0 \u09a1\u09c7\u099f\u09be\u09ac\u09c7\u0987\u09b8 \u09aa\u09cd\u09b0\u09b8\u09cd\u09a4\u09c1\u09a4 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7\u0964 \u0995\u09bf\u099b\u09c1\u0995\u09cd\u09b7\u09a3 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... aVoid) {
            final BookDao bookDao = new BookDao(MainActivity.this);
            final ArabicTextResolver db = new ArabicTextResolver(MainActivity.this);
            try {
                // getCount makes the cursor actually run the query over the "ar" column, so the
                // database is opened and read during this background step; the count itself is
                // discarded, and any failure is swallowed so the book load below still runs.
                Cursor cursor = db.getReadableDatabase().rawQuery(
                        "select ar from hadiths", null);
                if (cursor != null) {
                    cursor.getCount();
                    cursor.close();
                }
                db.close();
            } catch (Exception e) {
            }

            // The same empty-list reset as in onCreate keeps the title map buildable when getBooks
            // throws.
            App.books = new ArrayList<>();
            try {
                App.books = bookDao.getBooks();
            } catch (Exception e) {
            }

            App.bookTitles = new HashMap<>();
            for (int i = 0; i < App.books.size(); i++)
                App.bookTitles.put((int) App.books.get(i).id, App.books.get(i).title);
            return null;
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A screen recreated meanwhile has started its own load; this one is gone.
            if (isDestroyed()) return;

            // dbVersion 16 is the value onCreate checks, so from the next launch the books load
            // directly without this task.
            dbPrefs.edit().putInt("dbVersion", 16).apply();
            if (progressDialog != null) progressDialog.dismiss();

            // Default true here: the first completion after install shows the alert built from
            // alert_title and alert_text, and firstRun is then stored false so it does not repeat.
            if (appPrefs.getBoolean("firstRun", true)) {
                showAlertDialog(getString(R.string.alert_title), getString(R.string.alert_text));
            }
            appPrefs.edit().putBoolean("firstRun", false).apply();

            // Replaces whatever is in content_frame_books; unlike the direct path in onCreate, it
            // uses no tag.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            TabsFragment tabsFragment = new TabsFragment();
            ft.replace(R.id.content_frame_books, tabsFragment, null);
            ft.commit();

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
    }

    /**
     * MenuBuilder hides overflow icons unless its private mOptionalIconsVisible flag is set, so
     * the flag is switched on through reflection. The class name check limits this to that
     * implementation, and a missing or inaccessible field leaves the menu as it was.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Make the overflow menu show its item icons
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null && menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                Field field = menu.getClass().getDeclaredField("mOptionalIconsVisible");
                field.setAccessible(true);
                field.setBoolean(menu, true);
            } catch (IllegalAccessException | NoSuchFieldException ignored) {
            }
        }
        return super.onMenuOpened(featureId, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // home is the drawer icon set in onCreate, so it opens the drawer instead of navigating
        // up.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;

            case R.id.action_search:
                SearchDialogFragment searchFragment = new SearchDialogFragment();
                searchFragment.show(getSupportFragmentManager(), "Search");
                return true;

            case R.id.action_settings:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1 is handled; an empty result, as when the request is interrupted,
        // counts as a denial and shows the toast.
        switch (requestCode) {
            case 1:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    ParcelUtils.showCustomToast(MainActivity.this, getResources().getString(R.string.permissionDenied));


                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the app-wide first-time flag on the first resume, so code that checks it sees
        // true only until this screen has appeared once.
        if (AppPreferences.getInstance(this).isFirstTime()) {
            AppPreferences.getInstance(this).setFirstTime(false);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Same shape as the privacy dialog, with the message parsed as HTML, but its one button only
     * dismisses it and nothing is stored.
     */
    public void showInfoDialog(String title, String message) {
        if (title != null && message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(title);

            builder.setMessage(Html.fromHtml(message));
            builder.setPositiveButton(
                    "Agree",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();
        }
    }

    /**
     * Shows a title, an image and the message with a single OK button; touching outside does not
     * close it.
     */
    public final void showPaymentDialog(Context context, String title, String text, String imageLink) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        View layout = inflater.inflate(R.layout.payment_info_pop, null);

        Button btnOk = layout.findViewById(R.id.btnOk);
        TextView tvText = layout.findViewById(R.id.tvText);
        TextView tvTitle = layout.findViewById(R.id.tvTitle);
        ImageView titleImage = layout.findViewById(R.id.tvTitlePw);
        // Picasso loads the image asynchronously; with a null callback, a failed load shows only
        // the error drawable.
        RequestCreator request = Picasso.get().load(imageLink);
        // Placeholder and error image, both the banner
        request.placeholder(R.drawable.banner).error(R.drawable.banner);
        request.into(titleImage, null);

        tvTitle.setText(title);
        // Plain text, unlike the notice dialog, so no bold formatting is applied.
        tvText.setText(text);
        dialog.setContentView(layout);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        btnOk.setOnClickListener(new DismissDialogListener(this, dialog));

        dialog.show();
    }


    /**
     * Shows an alert saved in the notificationSp file only once: after display both keys are set
     * to null, which SharedPreferences treats as removal, so the next onCreate finds nothing. If a
     * title is stored without a message, no dialog appears but both keys are still cleared.
     */
    public void showPendingNotification() {

        SharedPreferences notificationPrefs = getSharedPreferences(getResources().getString(R.string.notificationSp), MODE_PRIVATE);
        String title = notificationPrefs.getString(getResources().getString(R.string.notificationSpTitle), null);
        String message = notificationPrefs.getString(getResources().getString(R.string.notificationSpMessage), null);

        if (title != null) {
            showAlertDialog(title, message);
            SharedPreferences.Editor editor = getSharedPreferences(getResources().getString(R.string.notificationSp), MODE_PRIVATE).edit();
            editor.putString(getResources().getString(R.string.notificationSpMessage), null);
            editor.putString(getResources().getString(R.string.notificationSpTitle), null);
            editor.commit();
        }

    }

    // Created once when the class is loaded
    static {
        new Bookmark();
    }

    /**
     * Opens InfoActivity with index 2. Started from a non-activity context without
     * FLAG_ACTIVITY_NEW_TASK, startActivity throws AndroidRuntimeException; that is caught and
     * nothing opens.
     */
    public static void openInfoActivity(Context context) {
        Intent intent = new Intent(context, InfoActivity.class);

        try {
            intent.putExtra("index", 2);
            context.startActivity(intent);
        } catch (AndroidRuntimeException ignored) {
        }
    }


    /**
     * Shows nothing unless both strings are non-null; setCancelable(false) means back does not
     * close it, only the OK button.
     */
    public void showAlertDialog(String title, String message) {

        if (title != null && message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(
                    R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();
        }
    }


}
