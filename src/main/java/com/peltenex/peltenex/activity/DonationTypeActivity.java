/*
 * Lets the user choose a donation type. The monthly button opens MonthlyDonationActivity and the
 * one-time button opens DonationActivity, each with "nav_content_key" set to "donate". The toolbar
 * reuses the donate_us_bn_title string, and home behaves like back. A local "changeTheme"
 * broadcast recreates the screen, with the receiver registered in onCreate and removed in
 * onDestroy.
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

public class DonationTypeActivity extends AppCompatActivity {

    public Button monthlyButton;
    public Button oneTimeButton;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_type);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.donate_us_bn_title));
        // Registered before the buttons are wired; the matching unregister in onDestroy keeps a
        // single registration for the live instance across theme-change recreations.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.themeReceiver, new IntentFilter("changeTheme"));


        monthlyButton = findViewById(R.id.btnMonthly);
        oneTimeButton = findViewById(R.id.btnOneTime);


        monthlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(DonationTypeActivity.this, MonthlyDonationActivity.class);
                // Both targets receive the same extra; this class sets it but never reads it.
                in.putExtra("nav_content_key","donate");
                startActivity(in);
            }
        });

        oneTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(DonationTypeActivity.this, DonationActivity.class);
                in.putExtra("nav_content_key","donate");
                startActivity(in);
            }
        });

    }

    public final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // recreate destroys and rebuilds this activity, running onDestroy and then onCreate on
            // a new instance.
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
                // The toolbar arrow follows the same path as the system back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
