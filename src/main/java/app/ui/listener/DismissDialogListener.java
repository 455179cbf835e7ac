/*
 * Closes the given dialog on click; the activity passed to the constructor is not kept.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.peltenex.peltenex.activity.MainActivity;

public class DismissDialogListener implements View.OnClickListener
{
	public final Dialog dialog;

	public DismissDialogListener(MainActivity activity, Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
