/*
 * Presents two donation routes, and each one sends the user out of this screen to make the
 * payment. One button first passes a network check, then starts DonationFormWebView with a "from"
 * extra. The other opens a dialog that can collect an email address, send it through the Retrofit
 * ApiService, and then open a fixed donation web page with ACTION_VIEW. The dialog is kept in the
 * donationDialog field so the asynchronous callback in submitMail can dismiss it. A local
 * "changeTheme" broadcast is registered in onCreate and removed in onDestroy, and it recreates the
 * activity so a theme change made in settings also shows here.
 */
package com.peltenex.peltenex.activity;

import android.support.v7.app.AppCompatActivity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.model.DonorResponse;
import app.network.ApiClient;
import app.network.ApiService;

import util.ParcelUtils;

import com.peltenex.peltenex.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MonthlyDonationActivity extends AppCompatActivity {


    /**
     * Holds the most recently built dialog. showMailDialog replaces it on each call, and the
     * submitMail callback dismisses whatever it holds when the response arrives.
     */
    public Dialog donationDialog;
    public Button bkashButton;
    public Button cardButton;


    /**
     * Recreates the activity on a local "changeTheme" broadcast, which SettingsActivity sends
     * after the night-mode preference changes.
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
        // Wraps the base context so the Calligraphy library can apply its font to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_donation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar only returns the toolbar once setSupportActionBar has run above, so
        // these calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.donate_us_bn_title));
        bkashButton = findViewById(R.id.btnBkash);
        cardButton = findViewById(R.id.btnCard);

        // The same final themeReceiver instance is passed to LocalBroadcastManager again in
        // onDestroy. Keep it in one field so both calls refer to the same object.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(this.themeReceiver, new IntentFilter("changeTheme"));
        // One Intent is built once and reused by every bkash click. putExtra overwrites the same
        // "from" key each time, so repeated clicks do not pile up extras.
        final Intent intent = new Intent(this, DonationFormWebView.class);


        bkashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the web view is not started, and a fixed message is shown
                // through the custom toast instead.
                if (ParcelUtils.isNetworkConnected(MonthlyDonationActivity.this)){
                    intent.putExtra("from","kash");
                    startActivity(intent);
                }else {
                    showToast("আপনার ইন্টারনেট কানেকশনটি চেক করে নিন");
                }

            }
        });

        // The card route defers any network check to the dialog, where only the submit branch
        // tests it.
        cardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMailDialog(MonthlyDonationActivity.this);
            }
        });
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
            // Up behaves like Back, so the previous screen in the task is shown rather than a
            // fixed parent.
            onBackPressed();
            return true;
            default:
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Builds and shows a fresh dialog on each call. Its action label starts as set in the layout
     * and is switched by the TextWatcher below. The click handler reads that label to choose
     * between going straight to the donation page and submitting the typed address first.
     */
    public void showMailDialog(final Context context){

        final LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        donationDialog = new Dialog(context);
        // The title must be removed before setContentView, because window features cannot be
        // requested once content has been added.
        donationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.mail_taking_pop, null);
        donationDialog.setContentView(view);
        // A touch outside the dialog does not cancel it.
        donationDialog.setCanceledOnTouchOutside(false);
        donationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleTv = view.findViewById(R.id.tvTitlePw);
        final TextView contSkipTv = view.findViewById(R.id.tvContSkip);
        final EditText etMail = view.findViewById(R.id.etMail);
        TextView tvMessage = view.findViewById(R.id.tvMessage);

        // The typeface is loaded from assets on every call. The title and action label get the
        // bold style, and the input and message get the plain one.
        Typeface banglaTypeface = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
        titleTv.setTypeface(banglaTypeface,Typeface.BOLD);
        contSkipTv.setTypeface(banglaTypeface,Typeface.BOLD);
        etMail.setTypeface(banglaTypeface);
        tvMessage.setTypeface(banglaTypeface);
        int dpValue = 30; // margin in dips
        // Converts dp to px. At 480 dpi density is 3.0, so the 30 dp margin becomes 90 px. The cast
        // truncates, so 213 dpi gives 39 px, not 40.
        float density = context.getResources().getDisplayMetrics().densityDpi/160f;
        int margin = (int)(dpValue * density); // margin in pixels

        // A transparent background inset by margin on all four sides keeps the MATCH_PARENT-wide
        // window 30 dp clear of each screen edge, with the inset area showing through.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

        InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, margin);
        donationDialog.getWindow().setBackgroundDrawable(insetDrawable);
        contSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowercasing lets "skip" in any letter case pick the skip branch, and any other
                // label is treated as continue-and-submit. In the skip branch the page is opened
                // before the dialog is dismissed.
                if (contSkipTv.getText().toString().toLowerCase().contains("skip")){
                    openDonationPage();
                    donationDialog.dismiss();
                }else{
                    // An address is only sent when isNetworkConnected returns true. Otherwise the
                    // dialog stays open and a toast is shown.
                    if (ParcelUtils.isNetworkConnected(MonthlyDonationActivity.this)) {
                        submitMail(etMail.getText().toString());
                    } else {
                        showToast(MonthlyDonationActivity.this.getResources().getString(R.string.internet_connection_error));
                    }
                }
            }
        });
        // Only the presence of an "@" is checked. Typing "a@" switches the label to the continue
        // string, and clearing the field or deleting the "@" switches it back to the skip string.
        etMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s!=null && s.toString().contains("@")){
                    contSkipTv.setText(MonthlyDonationActivity.this.getResources().getString(R.string.continuetodonate));
                }else{
                    contSkipTv.setText(MonthlyDonationActivity.this.getResources().getString(R.string.skip));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        donationDialog.show();

    }

    /**
     * Sends the address asynchronously, creating a new ApiService from ApiClient's Retrofit
     * instance on each call.
     */
    public final void submitMail(String mail) {



        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getIntlDonor(mail).enqueue(new Callback<DonorResponse>() {
            @Override
            public void onResponse(Call<DonorResponse> call, Response<DonorResponse> response) {

                // Any response counts as done, whatever its status code: the body is not read, the
                // dialog is closed and the donation page is opened.
                donationDialog.dismiss();
                openDonationPage();

            }

            @Override
            public void onFailure(Call<DonorResponse> call, Throwable t) {

                // When the call fails, the donation page is still opened, so donating does not
                // depend on the address being recorded.
                openDonationPage();
            }
        });
    }

    public final void openDonationPage(){
        // The page opens in whichever installed app handles ACTION_VIEW for this URI, and this
        // activity stays beneath it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://donate-site.example/donation"));
        startActivity(browserIntent);
    }
    public final void showToast(String message){
        // Inflate the Layout
        LayoutInflater inflater = getLayoutInflater();

        View layout = inflater.inflate(R.layout.custom_toast_layout,
                findViewById(R.id.toast_layout_root));

        // set a message
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        // The toast is anchored at the bottom and lifted by 150 raw pixels, so its visual distance
        // from the edge varies with screen density.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

}
