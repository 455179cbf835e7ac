package com.peltenex.peltenex.utilities;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import app.config.InfoDetailsFragment;
import app.hadith.support.InfoListFragment;

import com.peltenex.peltenex.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Information pages of the drawer, chosen by the int extra "index": 1 book info, 2 authenticity
 * grades, 3 author info (lists of InfoListFragment), 4..10 a page of text (InfoDetailsFragment).
 */
public class InfoActivity extends AppCompatActivity implements InfoListFragment.OnInfoSelectedListener {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int index = getIntent().getIntExtra("index", 1);
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.info_titles)[index - 1]);
        if (savedInstanceState == null) {
            Fragment fragment;
            if (index <= 3) {
                fragment = new InfoListFragment();
                Bundle args = new Bundle();
                args.putInt("index", index);
                fragment.setArguments(args);
            } else {
                fragment = InfoDetailsFragment.newInstance(index, getResources().getStringArray(R.array.info_texts)[index - 1]);
            }
            getFragmentManager().beginTransaction().replace(R.id.content_frame_info, fragment).commit();
        }
    }

    // Also runs for a list restored after recreation, so its listener is always set.
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof InfoListFragment)
            ((InfoListFragment) fragment).listener = this;
    }

    // A list item was opened: its title becomes the subtitle until back is pressed.
    @Override
    public void onSelected(String text) {
        getSupportActionBar().setSubtitle(text);
    }

    @Override
    public void onBackPressed() {
        getSupportActionBar().setSubtitle(null);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
