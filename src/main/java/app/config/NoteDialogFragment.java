/*
 * Builds a full-screen dialog from the note_dialog layout whose backdrop fades to a translucent
 * colour shortly after opening and which closes on a backdrop tap. onCreateDialog inflates the
 * layout, wires the click handlers and builds the AlertDialog. onActivityCreated then asks for the
 * soft keyboard and sets the window animation, and onResume stretches the window to fill its
 * parent. Taps on the content area are consumed so only the backdrop closes the dialog.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltenex.peltenex.R;

public class NoteDialogFragment extends DialogFragment{

    public Typeface typeface;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to be shown when the window gains focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The enter and exit animations come from the DialogAnimation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onResume() {
        // The window is set to match its parent in both directions before super.onResume.
        WindowManager.LayoutParams layoutParams=getDialog().getWindow().getAttributes();
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity= getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null root because the dialog supplies the parent when setView attaches
        // it.
        final View view = inflater.inflate(R.layout.note_dialog, null);
        TextView tvBtnSave = view.findViewById(R.id.tvBtnSave);
        final RelativeLayout main = view.findViewById(R.id.rlMain);
        LinearLayout mainContent = view.findViewById(R.id.llMain);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Kalpurush.ttf");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);

        // attach the inflated layout as the dialog's content view
        builder.setView(view);
        tvBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A backdrop tap clears the dim at once and dismisses 50 ms later, so the dim is gone
        // before the exit animation runs.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                main.setBackgroundColor(getResources().getColor(R.color.transparent));

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 50);
            }
        });

        // 400 ms after creation the backdrop cross-fades from transparent to transparent_80 over
        // 150 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ColorDrawable[] layers = {
                        new ColorDrawable(getResources().getColor(R.color.transparent)),
                        new ColorDrawable(getResources().getColor(R.color.transparent_80)),};

/** Now make a transition drawable from first layer to second layer **/
                TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
                main.setBackground(transitionDrawable);
                transitionDrawable.startTransition(150);
            }
        }, 400);

        // This empty listener consumes taps on the content area, so they do not reach main and
        // close the dialog.
        mainContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Dialog dialog = builder.create();


        // Lets both the back button and taps outside the window close the dialog.
        setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override     public void onStart()
    {
        super.onStart();    //super.onStart() is where dialog.show() is actually called on the underlying dialog, so we have to do it after this point
        AlertDialog dialog = (AlertDialog)getDialog();
        Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        positiveButton.setTextSize(16);
        positiveButton.setPadding(0,0,0,0);
    }



}
