/*
 * Shows the section list for one chapter under a toolbar titled with the chapter's name. The
 * launching intent's extras supply the title under "chapter_title" and are passed whole to
 * SectionListFragment as its arguments. A local "changeTheme" receiver recreates the screen when
 * the theme changes elsewhere, and the options menu offers search and settings.
 */
package com.peltenex.peltenex.activity;

import android.support.v7.app.AppCompatActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import app.config.SearchDialogFragment;
import app.config.SectionListFragment;

import com.peltenex.peltenex.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SectionActivity extends AppCompatActivity {

    public String chapterTitle;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so it only reacts while
     * this instance exists.
     */
    public final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeTheme")) {
                recreate();
            }
        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_section);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The activity expects to be started with extras. The same Bundle is read for the title
        // and passed on to the fragment below.
        Bundle extras = getIntent().getExtras();
        chapterTitle = extras.getString("chapter_title");

        getSupportActionBar().setTitle(chapterTitle);

        // A new fragment is only created the first time. A recreation, such as the one the theme
        // receiver triggers, keeps the fragment the framework restores, along with its state.
        if (savedInstanceState == null) {
            android.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            android.app.Fragment fragment = new SectionListFragment();
            fragment.setArguments(extras);

            fragmentTransaction.replace(R.id.content_frame, fragment).commit();
        }

        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(this.themeReceiver, new IntentFilter("changeTheme"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating makes the search and settings items appear in the
        // toolbar.
        getMenuInflater().inflate(R.menu.menu_hadith, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(this.themeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up finishes this activity and returns to whatever screen started it.
                finish();

                return true;

            case R.id.action_search:
                // The search dialog goes through the support fragment manager, while the section
                // list uses the platform one.
                SearchDialogFragment searchDialogFragment = new SearchDialogFragment();
                searchDialogFragment.show(getSupportFragmentManager(), "Search");

                return true;

            case R.id.action_settings:
                // Settings opens on top of this screen, and a night-mode change made there reaches
                // this activity through themeReceiver.
                startActivity(new Intent(this, SettingsActivity.class));

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
