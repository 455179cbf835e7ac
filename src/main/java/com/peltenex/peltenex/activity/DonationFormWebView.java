/*
 * Donation form screen with a toolbar titled from donate_us_toolbar. Tapping the tvBtn text view
 * sends an ACTION_VIEW intent for the Play Store link in R.string.app_playstore_link_quran to
 * whatever app handles it. Like the other donation screens, it recreates itself on a local
 * "changeTheme" broadcast; the receiver is registered in onCreate and removed in onDestroy.
 */
package com.peltenex.peltenex.activity;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.peltenex.peltenex.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DonationFormWebView extends AppCompatActivity {
    public SharedPreferences preferences;
    public TextView actionText;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_donation_form_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.donate_us_toolbar));
        // Each onCreate registers once and each onDestroy unregisters once, so after a recreate
        // only the new instance is registered.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.themeReceiver, new IntentFilter("changeTheme"));
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        actionText = findViewById(R.id.tvBtn);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link text is read from resources at click time, and ACTION_VIEW lets the
                // system pick the app that handles that URI.
                Intent quranPlayStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_playstore_link_quran)));
                startActivity(quranPlayStoreIntent);
            }
        });
    }

    /**
     * recreate runs onDestroy, which unregisters this receiver, and then onCreate on a fresh
     * instance, which registers it again.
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
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through onBackPressed, so it leaves this screen the same way the
                // system back key does.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
