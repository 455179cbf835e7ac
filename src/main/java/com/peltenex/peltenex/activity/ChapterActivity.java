/*
 * Lists the chapters of one book. onCreate reads the book title and hadith count from the
 * launching intent's extras, shows them in the toolbar and passes the same extras to a
 * ChapterListFragment. A local broadcast with action "changeTheme" makes the activity recreate
 * itself. The receiver is registered in onCreate and removed in onDestroy, so each live instance
 * holds exactly one registration. The menu opens search or settings, and home closes the screen.
 */
package com.peltenex.peltenex.activity;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import android.app.FragmentTransaction;
import android.app.ListFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import app.config.ChapterListFragment;
import app.config.SearchDialogFragment;

import com.peltenex.peltenex.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ChapterActivity extends AppCompatActivity {

    public String bookTitle;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so that Calligraphy can apply its configured fonts to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Posts the subtitle to the main looper to run 200 ms later, after onCreate has returned.
     */
    public void setSubtitleDelayed(final String subtitle) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportActionBar().setSubtitle(subtitle);
            }
        }, 200);

    }

    public void showTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The intent must carry extras with "book_title" and "number_of_hadis"; with no bundle,
        // the getString call throws a NullPointerException.
        final Bundle bundle = getIntent().getExtras();
        bookTitle = bundle.getString("book_title");
        String numberOfHadis = bundle.getString("number_of_hadis");
        showTitle(bookTitle);
        setSubtitleDelayed(numberOfHadis);

        // Runs only on a fresh start: after recreation the framework restores the fragment it had
        // in the frame, so no new one is added.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            ListFragment listFragment = new ChapterListFragment();
            listFragment.setArguments(bundle);
            transaction.replace(R.id.content_frame_chapter, listFragment).commit();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(this.themeReceiver, new IntentFilter("changeTheme"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hadith, menu);
        return true;
    }

    /**
     * recreate destroys this instance, whose onDestroy unregisters the receiver, and the new
     * instance registers again in its onCreate.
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
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_search:
                SearchDialogFragment searchDialog = new SearchDialogFragment();
                // Search goes through the support fragment manager, while the chapter list above
                // uses the framework one.
                searchDialog.show(getSupportFragmentManager(), "Search");
                return true;
            case R.id.action_settings:
                Intent myIntent = new Intent(ChapterActivity.this, SettingsActivity.class);
                startActivity(myIntent);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
