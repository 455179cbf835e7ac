package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.peltenex.peltenex.activity.MainActivity;

import java.util.Calendar;

/**
 * Closes the dialog it was built with; the activity argument is not kept.
 */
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
		// The day-of-month value is read and then thrown away, so this line has no effect on the
		// dismiss.
		Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		dialog.dismiss();
	}
}
