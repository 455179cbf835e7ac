/*
 * Hosts the app's preference screen and turns preference changes into effects on the running app.
 * SettingsFragment loads the XML preferences, then adds two font-size seek bars and, when a stored
 * number is long enough, a donation-reminder checkbox. While the fragment exists it listens on the
 * default SharedPreferences and, depending on the changed key, asks App to reload the font sizes,
 * apply night mode or keep the screen on. A night-mode change also recreates this activity and
 * sends the local "changeTheme" broadcast, which the other activities' receivers answer by
 * recreating themselves.
 */
package com.peltenex.peltenex.activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import seekbar.SeekBarPreference;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment is added only on first creation. After a recreation, such as the one night
        // mode triggers, the restored fragment is kept.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new SettingsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only Up is handled here, and every other item falls through to the superclass call
        // below.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.finish();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // SettingsFragment class
    public static class SettingsFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * The listener is registered right after the preferences load and removed in onDestroy, so
         * changes are only handled while the fragment exists. getDefaultSharedPreferences is
         * static, so both calls reach the same default preferences for the activity.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);

            getPreferenceManager().getDefaultSharedPreferences(getActivity())
                    .registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            getPreferenceManager().getDefaultSharedPreferences(getActivity())
                    .unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // The checks are separate ifs, but a key can match at most one of these names, so at
            // most one branch runs per change. Keys are compared without regard to case.
            if (key.equalsIgnoreCase("text_font_size")) {
                ((App) getActivity().getApplication()).loadTextFontSize(sharedPreferences);
            }
            if (key.equalsIgnoreCase("text_font_size_ar")) {
                ((App) getActivity().getApplication()).loadArabicFontSize(sharedPreferences);
            }
            if (key.equalsIgnoreCase("nightModeOn")) {
                ((App) getActivity().getApplication()).applyNightMode(sharedPreferences);
                // Night mode is applied before this activity is recreated, so the new instance
                // picks it up. The broadcast then lets each other activity with a registered
                // changeTheme receiver recreate as well.
                getActivity().recreate();
                android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("changeTheme"));
            }
            if (key.equalsIgnoreCase("keepScreenOn")) {
                ((App) getActivity().getApplication()).loadKeepScreenOn(sharedPreferences);
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Both size preferences are built the same way except for key, title and the number
            // passed to setCurrentValue (18 here, 19 below). onSharedPreferenceChanged tells them apart by key.
            SeekBarPreference textFontSize_pref = new SeekBarPreference(getActivity());
            textFontSize_pref.setKey("text_font_size");
            textFontSize_pref.setTitle(getResources().getString(R.string.text_font_size));
            // The range runs from 0 to the max_text_size resource. The first setMaxValue call
            // passes the current maximum back in, and the second call, with the resource value, is
            // the one that stays.
            textFontSize_pref.controller.minValue = 0;
            textFontSize_pref.controller.setMaxValue(textFontSize_pref.controller.maxValue);
            textFontSize_pref.controller.setMaxValue(getResources().getInteger(R.integer.max_text_size));
            textFontSize_pref.setCurrentValue(18);
            // The unit field is always set, but the label text is only updated if the controller
            // already has its unit view.
            textFontSize_pref.controller.measurementUnit = "pt";
            if (textFontSize_pref.controller.unitView != null)
                textFontSize_pref.controller.unitView.setText("pt");
            // The bars are added when the view is created, after the XML preferences, so they
            // appear below them.
            getPreferenceScreen().addPreference(textFontSize_pref);

            SeekBarPreference textFontSize_ar_pref = new SeekBarPreference(getActivity());
            textFontSize_ar_pref.setKey("text_font_size_ar");
            textFontSize_ar_pref.setTitle(getResources().getString(R.string.arabic_font_size));
            textFontSize_ar_pref.controller.minValue = 0;
            textFontSize_ar_pref.controller.setMaxValue(textFontSize_ar_pref.controller.maxValue);
            textFontSize_ar_pref.controller.setMaxValue(getResources().getInteger(R.integer.max_text_size));
            textFontSize_ar_pref.setCurrentValue(19);
            textFontSize_ar_pref.controller.measurementUnit = "pt";
            if (textFontSize_ar_pref.controller.unitView != null)
                textFontSize_ar_pref.controller.unitView.setText("pt");
            getPreferenceScreen().addPreference(textFontSize_ar_pref);


            // The reminder checkbox is added only when the stored number is longer than 4
            // characters. The default of a single space has length 1, so with no stored number it
            // stays hidden; "12345" shows it and "1234" does not.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String bkashOrRocketNo = sharedPref.getString("bkash_or_rocket_no"," ");
            if (bkashOrRocketNo.length()>4){
                CheckBoxPreference donationPref = new CheckBoxPreference(getActivity());

                donationPref.setKey("donationReminder");
                // With a default of true, the reminder counts as on until the user clears the box.
                donationPref.setDefaultValue(true);
                donationPref.setTitle(getResources().getString(R.string.donation_reminder_on_off));

                getPreferenceScreen().addPreference(donationPref);
            }

        }
    }
}
