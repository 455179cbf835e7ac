/*
 * Feedback form: the send button checks the name, phone and message fields, then hands a prefilled
 * mail to a mail app the user chooses. The checks run in order, and the first field that fails
 * shows its own toast and stops the send. All fields are cleared on every resume. A local
 * "changeTheme" broadcast, registered in onCreate and removed in onDestroy, recreates the screen.
 */
package com.peltenex.peltenex.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import util.ParcelUtils;

import com.peltenex.peltenex.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MailActivity extends AppCompatActivity implements View.OnFocusChangeListener {
    public EditText[] allFields;
    public EditText bodyField, nameField, phoneField, subjectField, emailField;
    public Button sendButton;
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bodyField = findViewById(R.id.etBody);
        nameField = findViewById(R.id.etName);
        phoneField = findViewById(R.id.etPhone);
        subjectField = findViewById(R.id.etSub);
        emailField = findViewById(R.id.etMailAddress);
        sendButton = findViewById(R.id.btnSend);

        // allFields holds all five fields so onResume can clear them. Only four get the focus
        // listener, so the subject field never shows the required error.
        allFields = new EditText[]{bodyField, nameField, phoneField, subjectField, emailField};
        emailField.setOnFocusChangeListener(this);
        bodyField.setOnFocusChangeListener(this);
        phoneField.setOnFocusChangeListener(this);
        nameField.setOnFocusChangeListener(this);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked field needs more than three characters: "abc" fails and "abcd"
                // passes. Subject and e-mail are not checked.
                if (nameField.getText().length() <= 3)
                    ParcelUtils.showCustomToast(MailActivity.this, "সঠিক নাম লিখুন");
                else if (phoneField.getText().length() <= 3)
                    ParcelUtils.showCustomToast(MailActivity.this, "ফোন নাম্বারটি সঠিকভাবে লিখুন");
                else if (bodyField.getText().length() <= 3)
                    ParcelUtils.showCustomToast(MailActivity.this, "মেসেজটি সঠিকভাবে লিখুন");
                else {
                    // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps, and
                    // the recipient comes from EXTRA_EMAIL.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setType("message/rfc822");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, subjectField.getText().toString());
                    // The body puts the name, phone and e-mail on labelled lines, with the message
                    // after a blank line.
                    intent.putExtra(Intent.EXTRA_TEXT, "Name: " + nameField.getText().toString()
                            + "\nPhone: " + phoneField.getText().toString()
                            + "\nE-Mail: " + emailField.getText().toString() + "\n\nMessage: " + bodyField.getText().toString());

                    // If no activity can handle the chooser, a toast is shown instead of the
                    // exception reaching the user.
                    try {
                        startActivity(Intent.createChooser(intent, "Choose a mail option"));
                    } catch (ActivityNotFoundException ex) {
                        ParcelUtils.showCustomToast(MailActivity.this, "There are no email clients installed");
                    }
                }
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver, new IntentFilter("changeTheme"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
    }

    public final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeTheme"))
                recreate();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Clearing on each resume means text typed before leaving, for example when going to the
        // mail app, is gone on return.
        for (EditText field : allFields)
            field.setText("");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText field = (EditText) v;
        // Only losing focus triggers the check: an empty field gets an inline error, and gaining
        // focus does nothing.
        if (!hasFocus) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError("this field required");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up just finishes the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
