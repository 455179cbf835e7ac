/*
 * Builds a full-screen donation prompt that shows one entry from the donor_hadiths string array
 * followed by a fixed footer text. Each time the dialog is created, it reads the index stored
 * under "h_no" in the "appCloseCounterPrefs" preferences. It shows that entry and stores the next
 * index, wrapping after 14. The donate button opens DonationTypeActivity, and both it and the
 * already-donated link store "is_donated" as true before dismissing. The later link only
 * dismisses.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.DonationTypeActivity;

public class DonationDialogFragment extends DialogFragment {

    public TextView donatedText;
    public TextView laterText;
    public TextView bodyText;
    public View dialogView;
    public Button donateButton;
    public String[] hadiths;
    public SharedPreferences preferences;
    /**
     * Created in onCreateDialog and kept so the click listeners can write "is_donated" through the
     * same editor.
     */
    public SharedPreferences.Editor editor;

    /**
     * Appended after the chosen hadith, separated from it by a blank line.
     */
    public String footerText = "\u0986\u09b2\u09cb \u09a1\u09bf\u099c\u09bf\u099f\u09be\u09b2 \u0986\u09aa\u09a8\u09be\u09a6\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u09a7\u09c1\u09a8\u09bf\u0995 \u0993  " +
            "\u09ae\u09be\u09a8\u09b8\u09ae\u09cd\u09ae\u09a4 \u0987\u09b8\u09b2\u09be\u09ae\u09bf\u0995 \u098f\u09aa\u09b8 \u0993 \u0993\u09df\u09c7\u09ac \u09b8\u09be\u0987\u099f \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09c7 \u09a5\u09be\u0995\u09c7\u0964 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b8\u09ac\u0997\u09c1\u09b2\u09cb \u09aa\u09cd\u09b0\u099c\u09c7\u0995\u09cd\u099f\u0987 \u09ab\u09cd\u09b0\u09bf \u098f\u09ac\u0982 \u09ac\u09bf\u099c\u09cd\u099e\u09be\u09aa\u09a8\u09ae\u09c1\u0995\u09cd\u09a4\u0964 " +
            "\u0989\u09ae\u09cd\u09ae\u09be\u09b9\u0995\u09c7 \u0986\u09b0\u09cb \u099a\u09ae\u09ce\u0995\u09be\u09b0 \u09b8\u09ac \u098f\u09aa\u09b8 \u0993 \u0993\u09df\u09c7\u09ac\u09b8\u09be\u0987\u099f \u0989\u09aa\u09b9\u09be\u09b0 \u09a6\u09bf\u09a4\u09c7 \u0986\u09aa\u09a8\u09bf\u0993 \u09af\u09cb\u0997 \u09a6\u09bf\u09a8 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u098f\u0987 \u09b8\u09a6\u09be\u0995\u09be \u099c\u09be\u09b0\u09bf\u09df\u09be " +
            "\u09aa\u09cd\u09b0\u099c\u09c7\u0995\u09cd\u099f\u0997\u09c1\u09b2\u09cb\u09a4\u09c7\u0964";


    public DonationDialogFragment() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog builder attaches the view itself
        // through setView.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.donation_interval_dialog, null);
        preferences = getActivity().getSharedPreferences("appCloseCounterPrefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
        donatedText = dialogView.findViewById(R.id.tvAlreadyDonated);
        laterText = dialogView.findViewById(R.id.tvMaybeLater);
        bodyText = dialogView.findViewById(R.id.tvText);
        donateButton = dialogView.findViewById(R.id.btnContibute);

        hadiths = getResources().getStringArray(R.array.donor_hadiths);

        // Starts at 0, so the first dialog ever shown uses the first array entry.
        int hadithNo = 0;

        if (preferences.contains("h_no")) {
            hadithNo = preferences.getInt("h_no", 0);
        }

        // The code below writes indexes 0 to 14 in a cycle, so this lookup needs the donor_hadiths
        // array to hold at least 15 entries.
        bodyText.setText(hadiths[hadithNo] + "\n\n" + footerText);

        // show the next hadith next time, starting over after index 14
        if (hadithNo < 14) {
            hadithNo++;
        } else {
            // Setting -1 and then incrementing leaves 0, so after entry 14 the next dialog starts
            // over: a stored 14 shows hadiths[14] and saves 0, while a stored 3 shows hadiths[3]
            // and saves 4.
            hadithNo = -1;
            hadithNo++;
        }
        // Committed right away, so the index advances even if the user closes the dialog without
        // pressing anything.
        editor.putInt("h_no", hadithNo).commit();

        // Underlines the text link by adding the underline flag to its existing paint flags.
        laterText.setPaintFlags(laterText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        donatedText.setPaintFlags(laterText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);

        donateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent donateIntent = new Intent(getActivity(), DonationTypeActivity.class);
                donateIntent.putExtra("nav_content_key", "donate");
                startActivity(donateIntent);
                // Written after startActivity and before dismiss, so the flag is set even if the
                // user leaves DonationTypeActivity without donating.
                editor.putBoolean("is_donated", true);
                editor.commit();
                dismiss();
            }
        });
        donatedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putBoolean("is_donated", true);
                editor.commit();
                dismiss();
            }
        });
        laterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialogBuilder.setView(dialogView);
        Dialog dialog = dialogBuilder.create();
        // setCancelable(true) allows dismissal with the back key, and setCanceledOnTouchOutside
        // allows dismissal by touching outside the dialog.
        setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the window to show the soft keyboard when the dialog appears.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        );
    }

    @Override
    public void onResume() {
        // Stretches the dialog window to match its parent in both directions each time the
        // fragment resumes, which makes the dialog full screen.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Button positiveButton = ((AlertDialog) getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE);

        // The size 16 is in scaled pixels, the unit TextView.setTextSize uses when no unit is
        // given.
        positiveButton.setTextSize(16);
        positiveButton.setPadding(0, 0, 0, 0);
    }
}
