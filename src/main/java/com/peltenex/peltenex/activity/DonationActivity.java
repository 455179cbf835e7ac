/*
 * One-time donation screen offering two contact routes: a Messenger link and the in-app
 * MailActivity. Each route is wired twice, as a native button and as a JavaScript bridge for the
 * bundled donate.html page shown in a WebView. Each route does the same thing whether it is tapped
 * natively or called from the page as btnFb.performClick(...) or btnMail.performClick(...). A
 * local "changeTheme" broadcast recreates the screen; the receiver is registered at the end of
 * onCreate and removed in onDestroy.
 */
package com.peltenex.peltenex.activity;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.peltenex.peltenex.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DonationActivity extends AppCompatActivity {

    public Button mailButton;
    public Button facebookButton;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public WebView webView;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mailButton = findViewById(R.id.btnMail);
        facebookButton = findViewById(R.id.btnFb);

        webView = findViewById(R.id.wv);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        Button facebookBtn = new Button(this);
        Button mailBtn = new Button(this);

        // JavaScript must be on for the page to call the bridge objects registered below.
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(facebookBtn, "btnFb");
        webView.addJavascriptInterface(mailBtn, "btnMail");

        // When the page calls btnFb.performClick(anything), the Messenger link opens and the
        // string argument is ignored. If no app can show the link, ActivityNotFoundException is
        // caught and nothing happens. On API 17 and later, only methods marked
        // @JavascriptInterface are reachable from the page.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            @SuppressWarnings("unused")
            public void performClick(String str) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.messenger.com/t/example.page"));
                    DonationActivity.this.startActivity(i);
                } catch (ActivityNotFoundException ex) {
                }
            }
        }, "btnFb");

        // When the page calls btnMail.performClick, MailActivity opens; the argument is ignored.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            @SuppressWarnings("unused")
            public void performClick(String str) {
                Intent i = new Intent(DonationActivity.this, MailActivity.class);
                DonationActivity.this.startActivity(i);
            }
        }, "btnMail");
        // Loaded after the bridges, because a page sees only the objects added before it loads.
        webView.loadUrl("file:///android_asset/donate.html");

        // Native counterpart of the btnFb bridge: it opens the same link and likewise does nothing
        // when no activity can open it.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.messenger.com/t/example.page"));
                    DonationActivity.this.startActivity(i);
                } catch (ActivityNotFoundException ex) {
                }
            }
        });

        mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens the same MailActivity as the btnMail bridge.
                Intent i = new Intent(DonationActivity.this, MailActivity.class);

                startActivity(i);
            }
        });
        // Registered after all views are wired; onDestroy removes it, including when recreate
        // tears this instance down.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.themeReceiver, new IntentFilter("changeTheme"));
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
                // Closes the screen directly instead of going through onBackPressed.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
