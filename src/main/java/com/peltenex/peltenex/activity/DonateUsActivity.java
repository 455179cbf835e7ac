/*
 * Entry screen for donating. It shows a toolbar titled from donate_us_bn_title and one button that
 * opens DonationTypeActivity with the extra "nav_content_key" set to "donate". It recreates itself
 * on a local "changeTheme" broadcast, registering that receiver in onCreate and removing it in
 * onDestroy. The toolbar's home arrow acts like the back key.
 */
package com.peltenex.peltenex.activity;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.peltenex.peltenex.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DonateUsActivity extends AppCompatActivity {

    public Button donateButton;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.donate_us_bn_title));
        donateButton = findViewById(R.id.btnDonateUs);
        // Paired with the unregister in onDestroy; themeReceiver is a field initialised with the
        // instance, so it already exists when this runs.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.themeReceiver, new IntentFilter("changeTheme"));
        donateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DonateUsActivity.this, DonationTypeActivity.class);
                in.putExtra("nav_content_key","donate");
                startActivity(in);
            }
        });
    }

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
                // Sends the toolbar arrow down the same path as the system back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
