/*
 * Lists the subcategories of one category, titled by the "title" extra of the launching intent.
 * The full extras Bundle becomes the arguments of a SubcategoryListFragment placed in
 * content_frame_section. The menu offers search and settings. A local "changeTheme" broadcast,
 * registered in onCreate and removed in onDestroy, recreates the activity after a theme change.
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
import app.config.SubcategoryListFragment;

import com.peltenex.peltenex.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SubCategoryActivity extends AppCompatActivity {

    public String categoryTitle;

    /**
     * Recreates the activity only for the changeTheme action, the single action its IntentFilter
     * admits.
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
        // Calligraphy wraps the base context so its font is applied to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Extras are required here: the title comes from them, and the whole Bundle is forwarded
        // to the fragment.
        Bundle extras = getIntent().getExtras();
        categoryTitle = extras.getString("title");
        getSupportActionBar().setTitle(categoryTitle);

        // The fragment is only created when there is no saved state, which keeps the one the
        // framework restores after a recreation.
        if (savedInstanceState == null) {
            android.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            android.app.Fragment fragment = new SubcategoryListFragment();
            fragment.setArguments(extras);

            fragmentTransaction.replace(R.id.content_frame_section, fragment).commit();
        }

        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(this.themeReceiver, new IntentFilter("changeTheme"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu as the section screen, and returning true shows it.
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
                // Up finishes the screen instead of navigating to a declared parent.
                finish();

                return true;

            case R.id.action_search:
                SearchDialogFragment searchDialogFragment = new SearchDialogFragment();
                // Like the section screen, the search dialog uses the support fragment manager
                // while the list fragment uses the platform one.
                searchDialogFragment.show(getSupportFragmentManager(), "Search");

                return true;

            case R.id.action_settings:
                // A night-mode change made in settings reaches this activity through
                // themeReceiver, so it is recreated while still underneath.
                startActivity(new Intent(this, SettingsActivity.class));

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
