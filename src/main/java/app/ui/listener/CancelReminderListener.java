/*
 * Cancels the reminder alarm and closes its dialog when clicked.
 */
package app.ui.listener;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.peltenex.peltenex.activity.MainActivity;
import com.peltenex.peltenex.receiver.AlarmReceiver;

public class CancelReminderListener implements View.OnClickListener
{
	public final MainActivity activity;
	public final Dialog dialog;

	public CancelReminderListener(MainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// AlarmManager cancels alarms whose intent matches by action and target, so this action,
		// receiver and request code 0 must equal the ones used when the reminder was set.
		Intent intent = new Intent(activity, AlarmReceiver.class);
		intent.setAction("com.peltenex.quran.reminder");
		PendingIntent pi = PendingIntent.getBroadcast(activity, 0, intent, 0);
		mgr.cancel(pi);
		dialog.dismiss();
	}
}
