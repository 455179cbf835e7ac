/*
 * Hosts the hadith reading screen. It builds a toolbar and a floating action menu, then puts
 * either a HadithListFragment or a HadithPagerFragment in content_frame_hadithlist according to
 * the stored "hadith_view_type" (1 picks the list, any other value the pager). Menu buttons toggle
 * the view type, fullscreen, Arabic diacritics and night mode. EventBus string messages, received
 * only between onStart and onStop, show or hide the menu and trigger toggles or recreation. A
 * local "changeTheme" broadcast recreates the activity, and touches keep the screen awake while
 * App.keepScreenOn is set.
 */
package com.peltenex.peltenex.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import util.ParcelUtils;
import app.data.HadisDatabase;
import app.config.HadithListFragment;
import app.config.HadithPagerFragment;
import app.config.SearchDialogFragment;
import app.ui.listener.MenuArrowAnimListener;
import app.hadith.support.Settings;
import app.hadith.support.scroll.ScrollEvent;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HadithActivity extends AppCompatActivity implements View.OnClickListener, ScrollEvent {
    /**
     * Every fragment stored here must implement HadithPageListener, since toggleArabicDiacritics
     * casts the fragment in content_frame_hadithlist to it.
     */
    public static Fragment currentFragment;
    /**
     * Set to this in every onCreate, so it holds the most recently created instance of the
     * activity.
     */
    public static Activity instance;
    /**
     * onClick matches a clicked view against these fields by identity to pick its action.
     */
    public FloatingActionButton toggleViewButton, fullscreenButton, modeButton, arabicButton;
    public FloatingActionMenu actionMenu;
    /**
     * Default shared preferences loaded in onCreate. The click and event handlers read and write
     * the view type, diacritics and night-mode keys through it.
     */
    public SharedPreferences prefs;
    /**
     * Extras of the launching intent. onCreate dereferences them at once, so the intent must carry
     * extras; setHadithId writes into this Bundle, and onClick and onPrepareOptionsMenu read it.
     */
    public Bundle arguments;
    /**
     * Runs only clearFlagRunnable, which onUserInteraction reschedules on each touch.
     */
    public final Handler screenOnHandler = new Handler();
    public final Handler menuHandler = new Handler();
    /**
     * Lets the screen sleep again by dropping the keep-screen-on window flag. It runs ten minutes
     * after the latest interaction.
     */
    public final Runnable clearFlagRunnable = new Runnable() {
        @Override
        public void run() {
            HadithActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };



    /**
     * Recreates the activity on the local "changeTheme" broadcast. The night-mode button sends
     * that broadcast after switching mode, so the new theme gets applied.
     */
    public final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeTheme"))
                recreate();
        }
    };
    /**
     * Runs two seconds after showActionMenuBriefly. It hides the menu button only if the user has
     * not opened the menu meanwhile, so an open menu stays on screen.
     */
    public final Runnable closeMenuRunnable = new Runnable() {
        @Override
        public void run() {
            if (!actionMenu.isOpened())
                actionMenu.hideMenuButton(true);
        }
    };

    /**
     * Wraps the base context with Calligraphy so the activity's views use its font configuration.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hadith);
        instance = this;
        toggleViewButton = this.findViewById(R.id.item_toggleview);
        fullscreenButton = this.findViewById(R.id.item_fullscreen);
        arabicButton = this.findViewById(R.id.item_toggle_arabic);
        actionMenu = this.findViewById(R.id.floating_menu);
        modeButton = this.findViewById(R.id.item_toggle_mode);

        // Picks the icon from the current diacritics setting. toggleArabicDiacritics repeats the
        // same choice after each toggle.
        if (Settings.arabicWithoutDiacritics)
            arabicButton.setImageResource(R.drawable.ic_alif_with_zabr);
        else
            arabicButton.setImageResource(R.drawable.ic_alif_without_zabr);

        // Animation for action menu
        AnimatorSet set = new AnimatorSet();
        // Icon toggle animation: the menu icon shrinks to 20% in 50 ms, then grows back to full
        // size in 150 ms with an overshoot, so the swap takes about 200 ms in all.
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(actionMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);
        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);
        scaleInX.setDuration(150);
        scaleInY.setDuration(150);
        // MenuArrowAnimListener is attached to the grow phase only.
        scaleInX.addListener(new MenuArrowAnimListener(this));
        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) chains the grow pair to the end of the shrink pair; without it all four
        // animators would start together.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));
        actionMenu.setIconToggleAnimatorSet(set);

        // toolbar stuff
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        arguments = getIntent().getExtras();
        // set action bar title from extra
        setActionBarTitle(arguments.getString("book_title"));
        setTitleDelayed(arguments.getString("chapter_title"));
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Cached in Settings.showActionMenu so hideActionMenuIfShown can check it without reading
        // preferences.
        Settings.showActionMenu = prefs.getBoolean("showActionMenu",true);
        if (!Settings.showActionMenu) {
            actionMenu.setVisibility(View.GONE);
        }

        int hadithViewType = prefs.getInt("hadith_view_type", 1);
        // On recreation the fragment manager restores the earlier fragment itself, so a new one is
        // added only on a fresh start. The static currentFragment then keeps whatever value it
        // held before.
        if (savedInstanceState == null) {
            FragmentManager manager = getFragmentManager();
            if (hadithViewType == 1) {
                // The fragment gets the activity's own arguments Bundle, the one setHadithId writes
                // into.
                HadithListFragment fragment = new HadithListFragment();
                fragment.setArguments(arguments);
                // Only the list fragment is given this activity as its ScrollEvent target; the
                // pager branch below does not do this.
                fragment.handleScrollEvent(this);
                currentFragment = fragment;
                manager.beginTransaction().replace(R.id.content_frame_hadithlist, currentFragment).commit();
            }
            else {
                Fragment fragment = new HadithPagerFragment();
                fragment.setArguments(arguments);
                currentFragment = fragment;
                manager.beginTransaction().replace(R.id.content_frame_hadithlist, currentFragment).commit();
            }
        }
        // Set close action menu on touch option
        actionMenu.setClosedOnTouchOutside(true);
        toggleViewButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        arabicButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);


        // Counter kept in the "update" file. The update dialog shows on the first three creations
        // (count 0, 1, 2) and never after.
        SharedPreferences preferences = getSharedPreferences("update", Context.MODE_PRIVATE);
        int count = preferences.getInt("up_count_h", 0);
        if(count <= 2){
            // commit() writes synchronously, so the incremented count is stored before the dialog
            // appears.
            preferences.edit().putInt("up_count_h", count + 1).commit();
            ParcelUtils.showUpdateDialog(HadithActivity.this);
        }


        // Paired with the unregister in onDestroy, so the receiver stays active while the activity
        // is stopped, not only while it is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver, new IntentFilter("changeTheme"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hadith, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
    }

    /**
     * EventBus calls this on the main thread for any String posted while the activity is
     * registered. Messages that match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if(message.equals("recreate"))
        {
            // Rebuilding happens only when the "ar" column of row 40000 is non-empty. Otherwise
            // the message has no effect.
            HadisDatabase db = new HadisDatabase(this);
            Cursor cursor = db.database.rawQuery("select ar from hadiths where rowid=40000", null);
            boolean hasArabicDiacritics = cursor.getCount() != 0 && cursor.moveToFirst() && !"".equals(cursor.getString(0)) && cursor.getString(0) != null ;
            cursor.close();
            if(hasArabicDiacritics) {
                // Settings.arabicWithoutDiacritics becomes the negation of the stored "showActionMenu" flag and is
                // copied to "show_pinch_popup" before the activity is rebuilt.
                Settings.arabicWithoutDiacritics = !prefs.getBoolean("showActionMenu",Settings.arabicWithoutDiacritics);
                prefs.edit().putBoolean("show_pinch_popup", Settings.arabicWithoutDiacritics).apply();
                recreate();
            }

        }
        else if (message.equals("slide_up"))
        {
            // slide_up hides the menu button, and slide_down shows it and schedules it to hide
            // again.
            hideActionMenuIfShown();
        }

        else if(message.equals("slide_down"))
        {
            showActionMenuBriefly();
        }

        else if (message.equals("touch_on")) {
            // A touch hides the button at once and cancels any pending delayed hide, so that
            // runnable does not fire later.
            actionMenu.hideMenuButton(true);
            menuHandler.removeCallbacks(closeMenuRunnable);
        }
        else
        {
            if(message.equals("diac")) {
                toggleArabicDiacritics();
            }
        }
    }

    /**
     * Negates the stored "show_pinch_popup" value (default Settings.arabicWithoutDiacritics) and writes the result back,
     * so repeated calls alternate. Then it refreshes the button icon, closes the menu and tells
     * the current fragment.
     */
    public final void toggleArabicDiacritics() {

        Settings.arabicWithoutDiacritics = !prefs.getBoolean("show_pinch_popup", Settings.arabicWithoutDiacritics);
        prefs.edit().putBoolean("show_pinch_popup", Settings.arabicWithoutDiacritics ).apply();
        if ( Settings.arabicWithoutDiacritics)
            arabicButton.setImageResource(R.drawable.ic_alif_with_zabr);
        else
            arabicButton.setImageResource(R.drawable.ic_alif_without_zabr);
        // Recreate all views and listView
        HadithListFragment.useSavedPosition = true;
        // Static flags on both fragment classes ask them to restore their saved position when they
        // rebuild.
        HadithPagerFragment.useSavedPosition = true;

        // After closing the menu, the fragment now in the frame is told about the change. If the
        // frame is empty, the cast call fails with a NullPointerException.
        actionMenu.close(true);
        ((HadithPageListener)getFragmentManager().findFragmentById(R.id.content_frame_hadithlist)).onArabicToggled();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, settings opens SettingsActivity, and search shows
        // SearchDialogFragment through the support fragment manager. The content fragments use the
        // framework manager instead.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_search:
                SearchDialogFragment frag = new SearchDialogFragment();
                frag.show(getSupportFragmentManager(), "Search");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // When the screen was opened with a SEARCH_TEXT extra, both the search and the settings
        // items are hidden.
        if(arguments.getString("SEARCH_TEXT") != null)
        {
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_settings).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag follows App.keepScreenOn on every resume, so a change made in settings applies
        // when the user comes back.
        if (App.keepScreenOn)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (App.keepScreenOn) {
            // drop any pending release of the keep-screen-on flag from previous interactions
            screenOnHandler.removeCallbacks(clearFlagRunnable);

            // let the screen turn off again after ten minutes without interaction
            screenOnHandler.postDelayed(clearFlagRunnable, 10 * 60000);
            // Re-adding the flag restores it after clearFlagRunnable has removed it. For example,
            // a touch at minute 0 and none after clears the flag at minute 10; a touch at minute
            // 12 turns it back on and moves the deadline to minute 22.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    /**
     * Stores the id in the shared arguments Bundle under "id", so a fragment the view toggle
     * creates afterwards receives it.
     */
    public void setHadithId(long hadithId) {
        arguments.putLong("id", hadithId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so EventBus messages posted while the
        // activity is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Hides the view first, then plays a 500 ms translation down by the view's own height.
     * setFillAfter keeps the final offset applied.
     */
    public void slideDown(final View view) {
        view.setVisibility(View.GONE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
                view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    // slide the view from below it current position to above itself
    public void slideUp(final View view) {
        // Makes the view visible and slides it from one height below into place over 500 ms.
        // getHeight is 0 before layout, so no movement happens then.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0,
                view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }



    public void showActionMenuBriefly(){

        if (actionMenu.isMenuButtonHidden())
            actionMenu.showMenuButton(true);
        // Removing the pending callback before posting again restarts the two-second timer.
        // Repeated calls keep the button visible until two seconds after the last call.
        menuHandler.removeCallbacks(closeMenuRunnable);
        menuHandler.postDelayed(closeMenuRunnable, 2 * 1000);
    }

    public void hideActionMenuIfShown() {
        // Does nothing when the menu is turned off in settings or is not shown, so a hide that is
        // already scheduled stays scheduled.
        if (Settings.showActionMenu  && actionMenu.isShown()) {
            actionMenu.hideMenuButton(true);
            menuHandler.removeCallbacks(closeMenuRunnable);
        }
    }



    @Override
    public void onClick(View v) {
        if (v == toggleViewButton) {
            int hadithViewType = prefs.getInt("hadith_view_type", 1);
            FragmentManager manager = getFragmentManager();
            // Type 1 switches to 2 and any other value to 1. The fragment is replaced by a new one
            // built from the shared arguments, and the new type is committed so the next onCreate
            // starts in the same view.
            if (hadithViewType == 1) {
                hadithViewType = 2;
                Fragment fragment = new HadithPagerFragment();
                fragment.setArguments(arguments);
                currentFragment = fragment;
                manager.beginTransaction().replace(R.id.content_frame_hadithlist, currentFragment).commit();
                actionMenu.close(true);
            }else{
                HadithListFragment fragment = new HadithListFragment();
                fragment.setArguments(arguments);
                fragment.handleScrollEvent(this);
                currentFragment = fragment;
                manager.beginTransaction().replace(R.id.content_frame_hadithlist, currentFragment).commit();
                hadithViewType = 1;
                actionMenu.close(true);
            }
            prefs.edit().putInt("hadith_view_type", hadithViewType).commit();
        } else if (v == fullscreenButton) {
            if (getSupportActionBar().isShowing()) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().show();
            }
            actionMenu.close(true);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // XOR flips FLAG_FULLSCREEN on each tap, together with the action bar toggle above.
            attrs.flags ^= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else if (v == arabicButton) {
            // Get database directory and check if diacritics database exists
            File externalDir = getExternalFilesDir(null);
            String databaseDir = externalDir == null ? null : externalDir.getAbsolutePath();
            if (databaseDir == null) {
                databaseDir = getApplicationInfo().dataDir + "/databases";
            }
            File arabicDatabaseFile = new File(databaseDir, "ar.db");
            if (arabicDatabaseFile.exists()) { // Diacritics file exists

            }
            toggleArabicDiacritics();
        } else if (v == modeButton) {
            // Flips nightModeOn with commit() and applies it app-wide. The "changeTheme" broadcast
            // then makes this activity, and any live MailActivity, recreate.
            prefs.edit().putBoolean("nightModeOn", !prefs.getBoolean("nightModeOn", false)).commit();
            ((App)getApplication()).applyNightMode(prefs);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("changeTheme"));
            actionMenu.close(true);
        }
    }

    public void setTitleDelayed(final String title) {
        // Posts the subtitle 200 ms later on the main looper, not immediately.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportActionBar().setSubtitle(title);
            }
        }, 200);
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Implemented by the content fragments. toggleArabicDiacritics calls onArabicToggled after
     * updating the setting and the icon.
     */
    public interface HadithPageListener {
        void onArabicToggled();
    }
}
