package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.peltenex.peltenex.activity.MainActivity;

/**
 * Only dismisses the dialog; the activity argument is not kept.
 */
public class CloseDialogListener implements View.OnClickListener
{
	public final Dialog dialog;

	public CloseDialogListener(MainActivity activity, Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
